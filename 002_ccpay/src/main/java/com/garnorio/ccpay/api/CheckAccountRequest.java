/*
 * Asks the server whether a username is still free. fillParams sends the name, and parseResponse
 * returns a ResultPair holding either the server's boolean answer with code 200 or its message
 * with -1.
 */
package com.garnorio.ccpay.api;

import android.content.Context;

import com.garnorio.ccpay.request.ResultPair;
import com.garnorio.ccpay.request.BaseRequest;
import com.garnorio.ccpay.request.ApiCallback;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 验证用户名是否可用
 */
public final class CheckAccountRequest extends  BaseRequest{

	/**用户名*/
	private  String username;

	public CheckAccountRequest(Context context, String username, ApiCallback listener){
		super(context,listener);
		this.username = username;
		apiName = "v3.sdk.checkAccount";
	}

	@Override
	public final Object parseResponse(JSONObject object) {
		try{
			JSONObject jo = object.getJSONObject(apiName);
			boolean isSuccess = jo.getBoolean("isSuccess");
			if (isSuccess){
				// On success, results is a bare boolean rather than an object, so getBoolean
				// throws on anything else and the caller receives ERROR_RESULT.
				boolean available = jo.getBoolean("results");
				return new ResultPair(200, available);
			} else {
				String msg = jo.getString("msg");
				return new ResultPair(-1, msg);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return ERROR_RESULT;

	}

	@Override
	public final void fillParams(TreeMap treeMap) {
		treeMap.put("username", username);
	}


}
