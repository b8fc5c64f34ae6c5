package com.garnorio.ccpay.api;

import android.content.Context;

import com.garnorio.ccpay.request.ApiResult;
import com.garnorio.ccpay.request.BaseRequest;
import com.garnorio.ccpay.request.ResultListener;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 兑换代金券
 */
public final class ExchangeCouponRequest extends BaseRequest{

	/**兑换码*/
	private String couponCode;

	public ExchangeCouponRequest(Context context, String couponCode, ResultListener listener) {
		super(context, listener);
		this.couponCode = couponCode;
		apiName = "v3.sdk.exchangeCoupon";
	}

	@Override
	public final Object parseData(JSONObject object) {
		try{
			JSONObject jo = object.getJSONObject(apiName);
			String msg = jo.getString("msg");
			boolean isSuccess = jo.getBoolean("isSuccess");
			if (isSuccess){
				JSONObject results = jo.getJSONObject("results");
				return new ApiResult(200, results);
			} else {
				return new ApiResult(-1, msg);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return errorResult;
	}

	@Override
	public final void fillParams(TreeMap treeMap) {
		treeMap.put("code", couponCode);
	}

}
