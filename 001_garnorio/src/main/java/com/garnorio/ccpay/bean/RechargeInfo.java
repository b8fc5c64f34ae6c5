/*
 * Parses recharge options from JSON: the rate description from the nested recharge_rate object,
 * the amount list, the recharge user name and a rebate rule. Each amount entry becomes an
 * AmountItem that points back to this object.
 */
package com.garnorio.ccpay.bean;


import com.garnorio.ccpay.adapter.CommonUtils;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RechargeInfo {

    /** 充值额度的列表 */
    public List amountList = new ArrayList();

    public String userName;

    public String rechargeRateDesc;

    public String rebateRule;

    public RechargeInfo(JSONObject json) {
        // rechargeRateDesc stays null when recharge_rate is absent or not an object.
        JSONObject rate = json.optJSONObject("recharge_rate");
        if (rate != null) {
            rechargeRateDesc = rate.optString("desc");
        }
        JSONArray jsonArray = json.optJSONArray("amount_list");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject item = jsonArray.optJSONObject(i);
                if (item != null) {
                    // this is handed to AmountItem before userName and rebateRule are assigned,
                    // and AmountItem only stores the reference.
                    AmountItem m = new AmountItem(this, item);
                    amountList.add(m);
                }
            }
        }
        userName = CommonUtils.nullToEmpty(json.optString("recharge_username"));
        rebateRule = CommonUtils.nullToEmpty(json.optString("rebate_rule"));
    }

}
