/*
 * Parses a user's account summary from JSON with throwing getters. It keeps the nickname, phone,
 * balance, coupon count and username.
 */
package com.garnorio.ccpay.model;

import org.json.JSONException;
import org.json.JSONObject;

import com.garnorio.ccpay.adapter.CommonUtils;

/**
 * 用户账号信息
 */
public final class UserAccount {
    public String nickName;//昵称
    public String username;//用户名
    public String phone;//手机号
    public double ccplayMoney;//余额
    public int couponCount;//coupon券数

    public UserAccount() {
    }

    /**
     * Every key read here is required, including those whose values are discarded. A missing key,
     * or a value getDouble or getInt cannot convert to a number for a numeric key, throws
     * JSONException and no account is built.
     */
    public UserAccount(JSONObject json) throws JSONException {
        this.nickName = CommonUtils.nullToEmpty(json.getString("nick_name"));
        this.phone = CommonUtils.nullToEmpty(json.getString("phone"));
        this.ccplayMoney = json.getDouble("ccplay_money");
        this.couponCount = json.getInt("coupon_count");
        CommonUtils.nullToEmpty(json.getString("user_id"));
        CommonUtils.nullToEmpty(json.getString("display_name"));
        CommonUtils.nullToEmpty(json.getString("icon"));
        json.getInt("level");
        json.getInt("vip_level");
        json.getInt("v_flag");
        CommonUtils.nullToEmpty(json.getString("v_reason"));
        CommonUtils.nullToEmpty(json.getString("user_flag"));
        this.username = CommonUtils.nullToEmpty(json.getString("username"));
    }
}
