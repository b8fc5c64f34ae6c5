/*
 * Redeems a coupon code. fillParams sends it as code, and parseResponse returns the raw results
 * object with 200 or the server msg with -1.
 */
package com.garnorio.ccpay.api;

import android.content.Context;

import com.garnorio.ccpay.request.ResultPair;
import com.garnorio.ccpay.request.BaseRequest;
import com.garnorio.ccpay.request.ApiCallback;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 兑换代金券
 */
public final class ExchangeCouponRequest extends BaseRequest{

	/**兑换码*/
	private String couponCode;

	public ExchangeCouponRequest(Context context, String couponCode, ApiCallback listener) {
		super(context, listener);
		this.couponCode = couponCode;
		apiName = "v3.sdk.exchangeCoupon";
	}

	@Override
	public final Object parseResponse(JSONObject object) {
		try{
			JSONObject jo = object.getJSONObject(apiName);
			// msg is mandatory in both branches; a reply without it falls through to ERROR_RESULT.
			String msg = jo.getString("msg");
			boolean isSuccess = jo.getBoolean("isSuccess");
			if (isSuccess){
				JSONObject results = jo.getJSONObject("results");
				return new ResultPair(200, results);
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
		treeMap.put("code", couponCode);
	}

}
