/*
 * Logs in with a username and password. On success, parseResponse reads the token, user id and
 * display name into fields for the getters, records the credentials through AccountStore, and
 * returns an SdkUser built from results. On failure it returns the server msg with code -1.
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
 * 登陆请求
 */
public final class LoginRequest extends BaseRequest {

	/**装载用户名*/
	private String username;
	/**装载密码*/
	private String password;
	/**装载用户id*/
	private String userId;
	/**用户名*/
	private String userName;
	/**装载令牌*/
	private String mToken;
	
	public LoginRequest(Context context, String username, String password, ApiCallback listener){
		super(context, listener);
		// username is the name sent to the server; userName is filled later from display_name in
		// the reply.
		this.username = username;
		this.password = password;

		apiName = "v3.user.login";
	}

	/**
	 * This getter and the two below return null until a successful parse.
	 */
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
				// Reached only after all three fields parsed, so a reply missing one of them saves
				// nothing and returns ERROR_RESULT.
				AccountStore.getInstance().saveAccount(mContext, username, password);
				return new ResultPair(Integer.valueOf(200), new SdkUser(resultObject)); 
			} 
		}catch (Exception e) {
			e.printStackTrace();
		}
		return ERROR_RESULT;
	}

	@Override
	public final void fillParams(TreeMap treeMap) {
		treeMap.put("username", username);
		treeMap.put("password", password);
	}

}
