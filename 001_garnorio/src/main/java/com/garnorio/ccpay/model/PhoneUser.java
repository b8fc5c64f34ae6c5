/*
 * SdkUser built from JSON that also keeps the login phone and password. phone is optional, but a
 * missing password key throws JSONException.
 */
package com.garnorio.ccpay.model;

import com.garnorio.ccsdk.SdkUser;
import com.garnorio.ccpay.adapter.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneUser extends SdkUser {

	/**用户用于登录的手机号*/
	public String phone;
	/**用户用于登录的密码*/
	public String password;
	
	public PhoneUser(JSONObject jo) throws JSONException {
		super(jo);
		this.phone = jo.optString("phone");
		this.password = CommonUtils.nullToEmpty(jo.getString("password"));
	}

}
