/*
 * Parses a user's account data from JSON and also writes authentication flags into the bean
 * obtained from SDK.getInstance(). Unlike the other beans here, it uses the throwing org.json
 * getters, so a missing required key aborts construction with JSONException. The nested
 * sdkAuthDetail object is optional.
 */
package com.garnorio.ccpay.bean;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.sdk.SDK;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户基本实体bean
 */
public class UserInfo2 implements Serializable {

    /**
     * 昵称
     */
    public String nickName;

    /**
     * 手机号码
     */
    public String phone;

    /**
     * 账户余额
     */
    public double ccplayMoney;

    /**
     * 优惠券数量
     */
    public int couponCount;

    /**
     * userid
     */
    public String userId;
    /**
     * 用户显示名字
     */
    public String displayName;

    /**
     * 用户头像.
     */
    public String icon;
    /**
     * 官网用户等级
     */
    public int level;
    /**
     * vip等级
     */
    public int vipLevel;
    /**
     * 是否是加V用户
     */
    public int vFlag;

    /**
     * 加V用户原因
     */
    public String vReason;

    /**
     * 用户状态标记
     */
    public String userFlag;

    /**
     * 用户帐号名称
     */
    public String username;

    /**
     * Every key from nick_name through username must be present, and getDouble and getInt also
     * throw when a value cannot be read as a number, so no partially read object reaches the
     * caller.
     */
    public UserInfo2(JSONObject json) throws JSONException {
        nickName = CommonUtils.nullToEmpty(json.getString("nick_name"));
        phone = CommonUtils.nullToEmpty(json.getString("phone"));
        ccplayMoney = json.getDouble("ccplay_money");
        couponCount = json.getInt("coupon_count");
        userId = CommonUtils.nullToEmpty(json.getString("user_id"));
        displayName = CommonUtils.nullToEmpty(json.getString("display_name"));
        icon = CommonUtils.nullToEmpty(json.getString("icon"));
        level = json.getInt("level");
        vipLevel = json.getInt("vip_level");
        vFlag = json.getInt("v_flag");
        vReason = CommonUtils.nullToEmpty(json.getString("v_reason"));
        userFlag = CommonUtils.nullToEmpty(json.getString("user_flag"));
        username = CommonUtils.nullToEmpty(json.getString("username"));
        JSONObject sdkAuthDetail = json.optJSONObject("sdkAuthDetail");
        if (sdkAuthDetail!=null){
            // The values go into the bean from getEntityAuthBean, not into this object; nothing is
            // written when sdkAuthDetail is absent or not an object.
            UserAuthInfo bean = SDK.getInstance().getEntityAuthBean();
            bean.userAuthFlag = sdkAuthDetail.optString("userAuthFlag");
            bean.appAuthFlag = sdkAuthDetail.optString("appAuthFlag");
            // uploadIdPhotoFlag is true only for show, and fatigueFlag and rechargeFlag only for
            // open; missing keys give false.
            bean.uploadIdPhotoFlag = sdkAuthDetail.optString("uploadIdPhotoFlag").equals("show");
            bean.fatigueFlag = sdkAuthDetail.optString("fatigueFlag").equals("open");
            bean.birthday = sdkAuthDetail.optString("birthday");
            bean.rechargeFlag = sdkAuthDetail.optString("rechargeFlag").equals("open");
        }
    }

}
