/*
 * Parses the data for a recharge: the rate description, the amount options built as RechargeOption
 * objects, the recharge username and the rebate rule.
 */
package com.garnorio.ccpay.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.garnorio.ccpay.adapter.CommonUtils;

/**
 * 充值数据信息
 */
public final class RechargeInfo {
    public String rechargeDesc;//充值描述
    public List amountList;//充值金额集合
    public String rechargeUsername;//充值用户名
    public String rebateRule;//返利描述

    public RechargeInfo(JSONObject json) {
        this.amountList = new ArrayList();
        JSONObject item = null;
        JSONArray array = null;
        JSONObject rateJson = null;
        // rechargeDesc is set only when recharge_rate is a JSON object; otherwise it stays null.
        // Unlike the other strings, it is not passed through nullToEmpty.
        if ((rateJson = json.optJSONObject("recharge_rate")) != null) {
            this.rechargeDesc = rateJson.optString("desc");
        }

        if ((array = json.optJSONArray("amount_list")) != null) {
            for (int i = 0; i < array.length(); ++i) {
                // Entries that are not objects are skipped, so amountList can be shorter than
                // amount_list. For example, three entries with one string among them give two
                // options.
                if ((item = array.optJSONObject(i)) != null) {
                    RechargeOption rechargeOption = new RechargeOption(item);
                    this.amountList.add(rechargeOption);
                }
            }
        }

        this.rechargeUsername = CommonUtils.nullToEmpty(json.optString("recharge_username"));
        this.rebateRule = CommonUtils.nullToEmpty(json.optString("rebate_rule"));
    }
}
