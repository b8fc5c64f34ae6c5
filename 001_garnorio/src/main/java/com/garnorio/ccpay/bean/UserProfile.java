/*
 * Mutable user profile filled field by field: parseJson reads identity and counters, while
 * toString serialises a wider set of fields back into a JSON string, including ones parseJson
 * never sets. Flag fields are held as booleans and mapped to and from 1/0 integers.
 */
package com.garnorio.ccpay.bean;


import com.garnorio.ccpay.adapter.CommonUtils;
import org.json.JSONObject;

public class UserProfile {

	public String icon; // 用户头像
	public String nickName; // 用户昵称
	public String sex; // 性别
	public String signature; //签名
	public String phone; // 手机号码

	/**
	 * 粉丝数
	 */
	public int fansCount;

	/**
	 * 关注数
	 */
	public int followCount;

	/**
	 * 用户等级
	 */
	public int level;

	/**
	 * VIP等级
	 */
	public int vipLevel;

	/**
	 * 是否已签到
	 */
	public boolean signed;

	/**
	 * v_flag
	 */
	public boolean vFlag;

	public String userId;

	public String displayName;

	/**
	 * 经验值
	 */
	public int experience;

	/**
	 * 晋升下一等级经验差
	 */
	public int diffNextLevelExperience;

	/**
	 * 生日
	 */
	public String birthday;

	/**
	 * 邮箱
	 */
	public String email;

	/** 是否填写过个人信息 */
	public boolean hasUserInfo;

	/**
	 * Only nine fields are read; nickName, sex, signature, phone, experience,
	 * diffNextLevelExperience, birthday, email and hasUserInfo keep their earlier values, and
	 * missing keys give empty text or 0.
	 */
	public void parseJson(JSONObject json) {
		userId = CommonUtils.nullToEmpty(json.optString("user_id"));
		icon = CommonUtils.nullToEmpty(json.optString("icon"));
		displayName = CommonUtils.nullToEmpty(json.optString("display_name"));
		level = json.optInt("level");
		vipLevel = json.optInt("vip_level");
		// v_flag and signed_flag become true only for exactly 1; 2 or a missing key gives false.
		vFlag = (json.optInt("v_flag") == 1) ? true : false;
		fansCount = json.optInt("fans_count");
		followCount = json.optInt("follow_count");
		signed = json.optInt("signed_flag") == 1 ? true : false;

	}

	@Override
	public String toString() {
		// JSONObject.put removes a key whose value is null, so unset string fields are left out of
		// the output; has_user_info is written as a JSON boolean, unlike the 1/0 flags.
		JSONObject json = new JSONObject();
		try {
			json.put("icon", icon);
			json.put("display_name", displayName);
			json.put("level", level);
			json.put("vip_level", vipLevel);
			json.put("v_flag", vFlag ? 1 : 0);
			json.put("fans_count", fansCount);
			json.put("follow_count", followCount);
			json.put("signed_flag", signed ? 1 : 0);
			json.put("icon", icon);
			json.put("nick_name", nickName);
			json.put("experience", experience);
			json.put("diff_next_level_experience", diffNextLevelExperience);
			json.put("sex", sex);
			json.put("birthday", birthday);
			json.put("signature", signature);
			json.put("phone", phone);
			json.put("email", email);
			json.put("has_user_info", hasUserInfo);
		} catch (Exception e) {
		}
		// Any exception from put is swallowed, and whatever was filled so far is still returned.
		return json.toString();

	}

}
