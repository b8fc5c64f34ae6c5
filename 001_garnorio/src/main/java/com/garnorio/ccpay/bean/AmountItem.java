/*
 * One recharge amount option read from JSON, with its code and name, keeping a reference to its
 * owning RechargeInfo.
 */
package com.garnorio.ccpay.bean;

import org.json.JSONObject;

public class AmountItem {

    public String code;
    public String name;
    final RechargeInfo rechargeInfo;

    public AmountItem(RechargeInfo rechargeInfo, JSONObject json) {
        this.rechargeInfo = rechargeInfo;
        code = json.optString("code");
        name = json.optString("name");
    }

}
