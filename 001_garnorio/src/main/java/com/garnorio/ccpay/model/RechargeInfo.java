/*
 * Parses recharge options: a rate description, a list of amount entries, the recharge user name
 * and the coupon rebate rule. Each part is optional in the JSON.
 */
package com.garnorio.ccpay.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.garnorio.ccpay.adapter.CommonUtils;

public class RechargeInfo {

    public String rateDesc;
    public List<AmountItem> amountList = new ArrayList<>();
    public String userName;
    public String rebateRule;//返券规则

    /**
     * Inner (non-static) class, so each AmountItem holds a reference to its enclosing
     * RechargeInfo. A missing code or name becomes an empty string.
     */
    public class AmountItem {
        public String code;
        public String name;
        public AmountItem(JSONObject object) {
            code = object.optString("code");
            name = object.optString("name");
        }
    }

    public RechargeInfo(JSONObject object) {
        JSONObject rateObject = object.optJSONObject("recharge_rate");
        // Without recharge_rate, rateDesc stays null rather than becoming an empty string.
        if (rateObject != null) {
            rateDesc = rateObject.optString("desc");
        }
        JSONArray amountArray = object.optJSONArray("amount_list");
        if(amountArray != null) {
            for(int i=0; i<amountArray.length(); i++) {
                JSONObject json = amountArray.optJSONObject(i);
                // Non-object slots are skipped, so amountList can be shorter than amount_list.
                if(json != null) {
                    AmountItem item = new AmountItem(json);
                    amountList.add(item);
                }
            }
        }
        userName = CommonUtils.nullToEmpty(object.optString("recharge_username"));
        rebateRule = CommonUtils.nullToEmpty(object.optString("rebate_rule"));
    }


}
