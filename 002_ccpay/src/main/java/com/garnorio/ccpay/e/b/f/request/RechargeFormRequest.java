/*
 * Loads the data for the quick recharge form from a fixed endpoint without adding any parameters.
 * On success it builds a RechargeInfo, keeps it for getRechargeForm, and returns it with 200. On
 * failure it returns -1 with msg, and any parse exception yields ERROR_RESULT.
 */
package com.garnorio.ccpay.e.b.f.request;

import android.content.Context;

import com.garnorio.ccpay.bean.RechargeInfo;
import com.garnorio.ccpay.request.ResultPair;
import com.garnorio.ccpay.request.BaseRequest;
import com.garnorio.ccpay.request.ApiCallback;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 快捷充值界面所需参数
 */
public final class RechargeFormRequest extends BaseRequest {
	/**
	 * Null until a successful parse. Later failures leave an earlier value in place.
	 */
	private RechargeInfo rechargeForm;
	
	/**
	 * 请求参数
	 * @param context
	 * @param resultListener
	 */
	public RechargeFormRequest(Context context, ApiCallback resultListener) {
		super(context, resultListener);
		this.apiName = "v3.sdk.rechargeForm";
	}
	
	public final RechargeInfo getRechargeForm() {
		return rechargeForm;
	}

	@Override
	public final Object parseResponse(JSONObject jsonObject) {
		try {
			jsonObject = jsonObject.getJSONObject(apiName);
			boolean isSuccess = jsonObject.getBoolean("isSuccess");
			//isSuccess为true
			if (isSuccess) {
				// results must be an object on success, or the parse returns ERROR_RESULT.
				JSONObject rechargeObject = jsonObject.getJSONObject("results");
				rechargeForm = new RechargeInfo(rechargeObject);
				return new ResultPair(200,rechargeForm);
			} else {
				//isSuccess为false
				String message = jsonObject.getString("msg");
				// A failure reply with no msg throws above, so it yields ERROR_RESULT instead of
				// -1.
				return new ResultPair(-1,message);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ERROR_RESULT;
	}

	/**
	 * Adds no parameters, because this endpoint is called without request fields of its own.
	 */
	@Override
	public final void fillParams(TreeMap params) {
		
	}

}
