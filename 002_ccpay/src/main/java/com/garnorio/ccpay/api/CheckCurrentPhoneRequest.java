/*
 * Sends a verification code to check the current phone number before it is changed. The reply's
 * msg comes back in a ResultPair with code 200 or -1, depending on isSuccess.
 */
package com.garnorio.ccpay.api;

import android.content.Context;

import com.garnorio.ccpay.request.ResultPair;
import com.garnorio.ccpay.request.BaseRequest;
import com.garnorio.ccpay.request.ApiCallback;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 修改手机号前校验当前手机号
 *
 */
public final class CheckCurrentPhoneRequest extends BaseRequest{
	
	/**验证码*/
	private String validateCode;

	public CheckCurrentPhoneRequest(Context context, String validateCode, ApiCallback listener) {
		super(context, listener);
		this.validateCode = validateCode;
		apiName = "v3.user.checkCurrentPhoneForUpdatePhone";
	}

	@Override
	public final Object parseResponse(JSONObject object) {
		try{
			JSONObject jo = object.getJSONObject(apiName);
			// msg is read before isSuccess, so a reply missing msg lands in the catch even when it
			// reports success.
			String msg = jo.getString("msg");
			boolean isSuccess = jo.getBoolean("isSuccess");
			if (isSuccess){
				return new ResultPair(200, msg);
			} else {
				return new ResultPair(-1, msg);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return ERROR_RESULT;
	}

	@Override
	public final void fillParams(TreeMap treeMap) {
		treeMap.put("validate_code", validateCode);
	}
	
}
