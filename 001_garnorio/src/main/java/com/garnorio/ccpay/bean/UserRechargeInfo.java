/*
 * Whether a user has recharged, together with the user name, id and phone, parsed from JSON.
 */
package com.garnorio.ccpay.bean;


import com.garnorio.ccpay.adapter.CommonUtils;
import java.io.Serializable;

import org.json.JSONObject;

/**
 * 用户充值信息
 */
public class UserRechargeInfo implements Serializable {

    /**
     * 是否进行用户充值
     */
    public int rechargeFlag;

    /**
     * 用户名
     */
    public String userName;
    /**
     * 用户id
     */
    public int userId;

    /**
     * 手机号
     */
    public String phone;

    public UserRechargeInfo(JSONObject json) {
        rechargeFlag = json.optInt("isRecharge");
        userName = CommonUtils.nullToEmpty(json.optString("userName"));
        userId = json.optInt("userId");
        phone = CommonUtils.nullToEmpty(json.optString("phone"));
    }

    /**
     * 是否已经充值过
     *
     * @return true已经充值
     */
    public boolean hasRecharged() {
        // Any positive isRecharge counts as recharged; 0 from a missing key, or a negative value,
        // does not.
        return rechargeFlag > 0;
    }
}
