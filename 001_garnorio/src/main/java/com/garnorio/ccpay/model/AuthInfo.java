/*
 * Holds real-name authentication and anti-addiction state as public fields, and answers questions
 * about that state by comparing the two flag strings to fixed values.
 */
package com.garnorio.ccpay.model;

import java.lang.reflect.Field;

/**实名认证相关状态*/
public class AuthInfo {
	public String userAuthFlag;//用户认证状态
	public String appAuthFlag;//当前应用认证要求
	public boolean idPhotoUpload;
	public boolean fatigue;
	public int timeLimit;
	public int usageLimit;
	public String userName = "";
	public String authReason = "";
	public boolean needsUpdate;
	
	/**判断应用是否需要实名认证*/
	public boolean needsAuth() {
		return !"no_need_auth".equals(this.appAuthFlag);
	}
	
	/**判断应用是否必需认证用户*/
	public boolean mustAuth() {
		return "must_auth".equals(appAuthFlag);
	}
	
	/**判断用户是否未认证/认证失败*/
	public boolean noAuth() {
		return "no_auth".equals(userAuthFlag) || "auth_fail".equals(userAuthFlag);
	}
	
	public boolean isIdPhotoUpload(){
		return idPhotoUpload;
	}
	
	/**判断是否开启防沉迷且用户不是成年人*/
	public boolean isFatigueLimited() {
		return fatigue && !"auth_sucess_adult".equals(userAuthFlag);
	}

	/**判断用户是成年人*/
	public boolean isAdult() {
		return "auth_sucess_adult".equals(userAuthFlag);
	}
	
	@Override
	public String toString() {
		// Writes one name:value line per declared field of the runtime class; if reading a field
		// throws, its line keeps the name and colon but has no value.
		StringBuilder s = new StringBuilder();
		Field[] fields = this.getClass().getDeclaredFields();
		for(Field f : fields) {
			s.append(f.getName());
			s.append(":");
			try {
				s.append(String.valueOf(f.get(this)));
			} catch(Exception e) {
			
			}
			s.append("\n");
		}
		return s.toString();
	}
}
