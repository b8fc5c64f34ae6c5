/*
 * User profile shared by the forum models: parseFrom fills the list-level fields from JSON, and
 * toString turns the profile back into a JSON string. parseFrom sets only nine fields; nickName,
 * experience, diffNextLevelExperience, sex, birthday, signature, phone, email and hasUserInfo keep
 * their current values, which stay at their defaults unless a caller assigns them.
 */
package com.garnorio.ccpay.model;

import org.json.JSONObject;

import com.garnorio.ccpay.adapter.CommonUtils;

/**用户信息档案*/
public class UserProfile {

	/**用户id*/
	public String userId;
	/**用户头像*/
	public String icon;
	/**显示名字*/
	public String displayName;
	/**用户等级*/
	public int level;
	/**用户vip等级*/
	public int vipLevel;
	/**用户vip标识*/
	public boolean vFlag;
	/**用户粉丝数量*/
	public int fansCount;
	/**用户关注数量*/
	public int followCount;
	/**用户签到标识*/
	public boolean signedFlag;
	/**用户昵称*/
	public String nickName;
	/**经验值*/
	public int experience;
	/**经验值差距*/
	public int diffNextLevelExperience;
	/**用户性别*/
	public String sex;
	/**用户出生日期*/
	public String birthday;
	/**用户个性签名*/
	public String signature;
	/**用户手机号*/
	public String phone;
	/**用户邮箱*/
	public String email;
	/**是否有用户信息*/
	public boolean hasUserInfo;

	/**
	 * Can be called again on the same object, and each call overwrites the nine fields. v_flag and
	 * signed_flag become true only for the integer 1.
	 */
	public void parseFrom(JSONObject jo) {
		this.userId = CommonUtils.nullToEmpty(jo.optString("user_id"));
		this.icon = CommonUtils.nullToEmpty(jo.optString("icon"));
		this.displayName = CommonUtils.nullToEmpty(jo.optString("display_name"));
		this.level = jo.optInt("level");
		this.vipLevel = jo.optInt("vip_level");
		this.vFlag = jo.optInt("v_flag") == 1;
		this.fansCount = jo.optInt("fans_count");
		this.followCount = jo.optInt("follow_count");
		this.signedFlag = jo.optInt("signed_flag") == 1;
	}

	/**
	 * @return 用户信息的Json字符串
	 */
	@Override
	public String toString() {
		// vFlag and signedFlag are written as 1 or 0 to match the keys parseFrom reads, while
		// hasUserInfo stays a boolean. Put failures are swallowed, so the result holds whatever
		// keys were added before a failure.
		JSONObject beanJson = new JSONObject();
		try {
			beanJson.put("icon", icon);
			beanJson.put("display_name", displayName);
			beanJson.put("level", level);
			beanJson.put("vip_level", vipLevel);
			beanJson.put("v_flag", vFlag ? 1 : 0);
			beanJson.put("fans_count", fansCount);
			beanJson.put("follow_count", followCount);
			beanJson.put("signed_flag", signedFlag ? 1 : 0);
			beanJson.put("icon", icon);
			beanJson.put("nick_name", nickName);
			beanJson.put("experience", experience);
			beanJson.put("diff_next_level_experience", diffNextLevelExperience);
			beanJson.put("sex", sex);
			beanJson.put("birthday", birthday);
			beanJson.put("signature", signature);
			beanJson.put("phone", phone);
			beanJson.put("email", email);
			beanJson.put("has_user_info", hasUserInfo);
		} catch (Exception e) {
		}
		return beanJson.toString();
	}
}
