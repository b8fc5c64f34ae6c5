/*
 * Parses the signed-in user's account data from JSON and, when auth details come with it, updates
 * the SDK's shared UserAuthInfo. All thirteen base keys use get lookups, so any missing or
 * mistyped one throws JSONException before the auth block runs.
 */
package com.garnorio.ccpay.model;

import com.garnorio.ccpay.bean.UserAuthInfo;
import com.garnorio.ccpay.sdk.SDK;
import com.garnorio.ccpay.adapter.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户信息
 *
 */
public class UserInfo2 {
	public String nickName;
	public String phone;
	public double ccplayMoney;
	public int couponCount;
	public String userId;
	public String displayName;
	public String icon;
	public int level;
	public int vipLevel;
	public int vFlag;
	public String vReason;
	public String userFlag;
	public String loginName;//登录名

	public UserInfo2(JSONObject jo) throws JSONException {
		this.nickName = CommonUtils.nullToEmpty(jo.getString("nick_name"));
		this.phone = CommonUtils.nullToEmpty(jo.getString("phone"));
		this.ccplayMoney = jo.getDouble("ccplay_money");
		this.couponCount = jo.getInt("coupon_count");
		this.userId = CommonUtils.nullToEmpty(jo.getString("user_id"));
		this.displayName = CommonUtils.nullToEmpty(jo.getString("display_name"));
		this.icon = CommonUtils.nullToEmpty(jo.getString("icon"));
		this.level = jo.getInt("level");
		this.vipLevel = jo.getInt("vip_level");
		this.vFlag = jo.getInt("v_flag");
		this.vReason = CommonUtils.nullToEmpty(jo.getString("v_reason"));
		this.userFlag = CommonUtils.nullToEmpty(jo.getString("user_flag"));
		this.loginName = CommonUtils.nullToEmpty(jo.getString("username"));

		//解析实名认证状态
		JSONObject authJson = jo.optJSONObject("sdkAuthDetail");
		// When sdkAuthDetail is present, it overwrites the shared UserAuthInfo from SDK. Its
		// absent keys become "", and its other fields are left untouched. Without it, the previous
		// auth state is kept.
		if(authJson != null) {
			UserAuthInfo authInfo = SDK.getInstance().getEntityAuthBean();
			authInfo.userAuthFlag = authJson.optString("userAuthFlag");
			authInfo.appAuthFlag = authJson.optString("appAuthFlag");
			// Only the exact string "show" sets the upload flag, and only "open" sets fatigue. A
			// missing key reads as "" and gives false.
			authInfo.uploadIdPhotoFlag = authJson.optString("uploadIdPhotoFlag").equals("show") ? true : false;
			authInfo.fatigueFlag = authJson.optString("fatigueFlag").equals("open") ? true : false;
		}
	}
}
