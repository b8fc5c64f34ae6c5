/*
 * Recharge permission and authentication mode parsed from JSON, with three predicates that test
 * authType against fixed mode strings.
 */
package com.garnorio.ccpay.bean;

import com.garnorio.ccpay.adapter.CommonUtils;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 实名认证类别应用信息
 */
public class RechargeAuthInfo implements Serializable {

    /** 是否可以充值 */
    public boolean canRecharge;
    /** 认证方式 */
    public String authType;
    /** 提示信息 */
    public String msg;
    /** 充值类型 */
    public String packageRechargeType;
    /** 用户类型 */
    public String userType;

    /**
     * A missing canRecharge parses as false. Text fields go through CommonUtils.nullToEmpty.
     */
    public RechargeAuthInfo(JSONObject json) {
        // canRecharge is stored as given, and none of the predicates below consult it.
        canRecharge = json.optBoolean("canRecharge");
        authType = CommonUtils.nullToEmpty(json.optString("authType"));
        msg = CommonUtils.nullToEmpty(json.optString("msg"));
        packageRechargeType = CommonUtils.nullToEmpty(json.optString("packageRechargeType"));
        userType = CommonUtils.nullToEmpty(json.optString("userType"));
    }

    /**
     * 是否方式是必须认证
     */
    public boolean isMustAuth() {
        // An empty authType from a missing key matches none of the three modes, so all three
        // predicates return false.
        return "must_auth".equals(authType);
    }

    /**
     * 是否方式是需要认证
     */
    public boolean isNeedAuth() {
        return "need_auth".equals(authType);
    }

    /**
     * 是否方式是无需认证
     */
    public boolean isNoNeedAuth() {
        return "no_need_auth".equals(authType);
    }
}
