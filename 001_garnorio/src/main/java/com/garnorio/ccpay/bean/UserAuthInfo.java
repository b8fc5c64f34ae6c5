/*
 * Holds a user's real-name verification state and the fatigue and recharge switches read from
 * JSON. Its methods answer yes-or-no questions by comparing the stored flag strings with fixed
 * values, so any unexpected text falls through to each method's default.
 */
package com.garnorio.ccpay.bean;

import java.lang.reflect.Field;

import org.json.JSONObject;

/**
 * 
 * 实名制
 *
 */
public class UserAuthInfo {
    /**
    * no_auth:无认证信息(未认证);auth_sucess_adult:已认证,成年;auth_sucess_juvenile:已认证,未成年;under_age:年龄不足,无法认证;auth_fail:认证失败
    */
	public String userAuthFlag;

    /**
     * appAuthFlag：no_need_auth-允许用户无需认证、need_auth-需要认证 
     */
	public String appAuthFlag;

    /**
     * birthday：用户生日，格式为：2000-01-01，若为空，代表用户无认证信息或者认证失败 
     */
	public String birthday;
	
	/**
	 * 用户名
	 */
	public String userName = "";
	/**
	 * 默认
	 */
	public String defaultString = "";

    /**
     * 上传身份证照片功能
     */
    public boolean uploadIdPhotoFlag;

    //疲劳锁
    public boolean fatigueFlag;//是否开启提示与锁定系统
    public boolean rechargeFlag;//充值功能开启\关闭
    public int fatigueLimitTime;//疲劳积分时间阈值
    public int fatigueWarningTime;//疲劳积分提醒时间阈值

    public boolean adult;

	
	public UserAuthInfo () {}
	
	public UserAuthInfo (JSONObject o) {
        userAuthFlag =o.optString("userAuthFlag");
        appAuthFlag = o.optString("appAuthFlag");
        birthday = o.optString("birthday");
        // Each switch is true only for its exact text, "show" or "open"; missing keys give false.
        uploadIdPhotoFlag = o.optString("uploadIdPhotoFlag").equals("show");
        fatigueFlag = o.optString("fatigueFlag").equals("open");
        rechargeFlag = o.optString("rechargeFlag").equals("open");
        fatigueLimitTime = o.optInt("fatigueLimitTime");
        fatigueWarningTime = o.optInt("fatigueWarningTime");


        // A birthday holding the text "null" is cleared, so callers only need to test for empty.
        if ("null".equals(birthday)) {
            birthday = "";
        }
	}


    /**
     * 是否需要进行实体认证
     * @return
     */
    public boolean isAppAuthRequired() {
        // Broader than isAppAuthNeeded: any value other than no_need_auth, including empty, counts
        // as required.
        return !"no_need_auth".equals(appAuthFlag);
    }

    /**
     * 是否一定要进行实体认证
     * @return
     */
    public boolean isAppAuthNeeded() {
        return "need_auth".equals(appAuthFlag);
    }


    /**
     *  是否未认证
     * @return
     */
    public boolean isUserAuthFailed() {
        return "no_auth".equals(userAuthFlag)||"auth_fail".equals(userAuthFlag);
    }


    /**
     * 上传身份证照片功能
     * @return
     */
    public boolean isUploadIdPhoto() {
        return uploadIdPhotoFlag;
    }

    public boolean isFatigueLimited(){//疲劳锁
        // When fatigueFlag is on, only a verified adult escapes the lock; no_auth, auth_fail,
        // juvenile and unknown states all count as limited.
        return fatigueFlag && !"auth_sucess_adult".equals(userAuthFlag);
    }

    public boolean isAdultAuthed() {
        return "auth_sucess_adult".equals(userAuthFlag);
    }



    

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		
		// Lists every declared field by reflection with its value, one per line; a failing read
		// leaves nothing after the colon.
		for(Field field : getClass().getDeclaredFields()) {
			builder.append(field.getName()).append(":");
			try {
				builder.append(String.valueOf(field.get(this)));
			} catch (Exception e) {
			}
			builder.append("\n");
		}
		
		return builder.toString();
	}

}
