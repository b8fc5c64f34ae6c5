/*
 * Registers a new account with a phone number, SMS verification code and password. A successful
 * reply fills the token, user id and display name and saves the phone and password through
 * AccountStore. It then returns an SdkUser; a failure returns the server msg with code -1.
 */
package com.garnorio.ccpay.api;

import android.content.Context;

import com.garnorio.ccpay.request.ResultPair;
import com.garnorio.ccpay.request.BaseRequest;
import com.garnorio.ccpay.request.ApiCallback;
import com.garnorio.ccpay.util.AccountStore;
import com.garnorio.ccsdk.SdkUser;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 手机注册
 */
public final class RegisterByPhoneRequest extends BaseRequest {

	/** 手机号码*/
	private String phone;
	/**验证码*/
	private String validateCode;
	/**密码*/
	private String password;
	
	/**用户id*/
	private String userId;
	/**用户名*/
	private String userName;
	/**装载令牌*/
	private String mToken;
	
	public RegisterByPhoneRequest(Context context, String phone, String validateCode, String password, ApiCallback listener){
		super(context,listener);
		this.phone = phone;
		this.validateCode = validateCode;
		this.password = password;
		apiName = "v3.user.registerByPhone";
	}
	
	public final String getUserId(){
		return userId;
	}

	public final String getUserName(){
		return userName;
	}

	public final String getToken(){
		return mToken;
	}

	@Override
	public final Object parseResponse(JSONObject object) {
		try{
			JSONObject jo = object.getJSONObject(apiName);
			boolean isSuccess = jo.getBoolean("isSuccess");
			if (!isSuccess){
				String msg = jo.getString("msg");
				return new ResultPair(-1, msg);
			}
			JSONObject resultObject = jo.getJSONObject("results");
			if (resultObject != null){
				mToken = resultObject.getString("authorization_token");
				userId = resultObject.getString("user_id");
				userName = resultObject.getString("display_name");
				// The phone number, not a username, is saved as the account name, paired with the
				// password as entered.
				AccountStore.getInstance().saveAccount(mContext,phone , password);
				return new ResultPair(Integer.valueOf(200), new SdkUser(resultObject)); 
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return ERROR_RESULT;
	}

	@Override
	public final void fillParams(TreeMap treeMap) {
		treeMap.put("phone", phone);
		treeMap.put("validate_code", validateCode);
		// All three values are sent as given; empty or null values are not filtered out here.
		treeMap.put("password", password);
	}
	
	
}
