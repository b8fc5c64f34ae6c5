/*
 * Completes quick registration from a phone number, the sent SMS content and a type. On success,
 * the token, id, display name, phone and password from the reply are kept in fields. The returned
 * phone and password are saved through AccountStore, and an AccountUser built from results goes to
 * the caller.
 */
package com.garnorio.ccpay.api;

import android.content.Context;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.bean.AccountUser;
import com.garnorio.ccpay.request.ResultPair;
import com.garnorio.ccpay.request.BaseRequest;
import com.garnorio.ccpay.request.ApiCallback;
import com.garnorio.ccpay.util.AccountStore;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 *  快速注册
 */
public final class QuickRegisterRequest extends BaseRequest {

	/**手机号码*/
	private String phone;
	
	/**发送内容*/
	private String sendContent;

	/**注册类型*/
	private String type;
 
	/**用户id*/
	private String userId;
	
	/**用户名*/
	private String userName;
	
	/**装载令牌*/
	private String mToken;
	
	/**手机号*/
	private String registeredPhone;
	
	/**密码*/
	private String encryptedPassword;

	public QuickRegisterRequest(Context context, String phone, String sendContent, String type, ApiCallback listener){
		super(context, listener);
		this.phone = phone;
		this.sendContent = sendContent;
		this.type = type;
		apiName = "v3.sdk.quickRegister";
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
	
	public final String getRegisteredPhone(){
		return registeredPhone;
	}
	
	public final String getEncryptedPassword(){
		return encryptedPassword;
	}

	@Override
	public final Object parseResponse(JSONObject object) {
		try{
			JSONObject jo = object.getJSONObject(apiName);
			// optString lets a reply without msg still be parsed; the failure message is then
			// empty.
			String msg = jo.optString("msg");
			boolean isSuccess = jo.getBoolean("isSuccess");

			if (!isSuccess){
				return new ResultPair(-1, msg);
			}
			JSONObject resultObject = jo.getJSONObject("results");
			if (resultObject != null){
				mToken = resultObject.getString("authorization_token");
				userId = resultObject.getString("user_id");
				userName = resultObject.getString("display_name");
				// The phone taken from the reply, not the one sent, is what gets stored and
				// exposed.
				registeredPhone = resultObject.getString("phone");
				// The saved credentials come from the reply, not from the request: the password as
				// the server returns it, after CommonUtils.nullToEmpty.
				encryptedPassword = CommonUtils.nullToEmpty(resultObject.getString("password"));
				AccountStore.getInstance().saveAccount(mContext, registeredPhone, encryptedPassword);
				// Returns an AccountUser, whereas the login and other register requests return an
				// SdkUser.
				return new ResultPair(Integer.valueOf(200), new AccountUser(resultObject)); 
			} 
		}catch (Exception e) {
			e.printStackTrace();
		}
		return ERROR_RESULT;
	}

	@Override
	public final void fillParams(TreeMap treeMap) {
		treeMap.put("phone", phone);
		treeMap.put("sendContent", sendContent);
		treeMap.put("type", type);
	}
	
}
