/*
 * Builds an account user from a JSON object: the SdkUser constructor parses first, then the
 * username, password, resultType and phone keys are read.
 */
package com.garnorio.ccpay.bean;

import com.garnorio.ccpay.util.JsonUtils;
import com.garnorio.ccsdk.SdkUser;

import org.json.JSONObject;

/**
 * 账号用户
 */
public class AccountUser extends SdkUser {

    /** 账号 */
    public String account;
    /** 密码 */
    public String pwd;
    /**
     * 结果类型
     */
    public String resultType;

    public AccountUser(JSONObject json) {
        super(json);
        account = JsonUtils.optString(json, "username");
        pwd = JsonUtils.optString(json, "password");
        resultType = JsonUtils.optString(json, "resultType");
        // phone is not declared here, so it is inherited; this assignment replaces whatever value
        // it held after super(json).
        phone = JsonUtils.optString(json, "phone");
    }
}
