package com.garnorio.ccpay.e.b.f.request;

import android.content.Context;

import com.garnorio.ccpay.model.PayOrder;
import com.garnorio.ccpay.request.ApiResult;
import com.garnorio.ccpay.request.BaseRequest;
import com.garnorio.ccpay.request.ResultListener;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 创建充值订单
 */
public final class CreateRechargeOrderRequest extends BaseRequest {
	/**
	 * 充值金额
	 */
	private String amount;
	/**
	 * 用户昵称
	 */
	private String userName;
	
	private PayOrder rechargeOrder;
	
	/**
	 * 请求参数
	 * @param context
	 * @param amount 充值金额
	 * @param userName 用户昵称
	 * @param resultListener
	 */
	public CreateRechargeOrderRequest(Context context, String amount, String userName, ResultListener resultListener) {
		super(context, resultListener);
		this.amount = amount;
		this.userName = userName;
		this.apiName = "v3.sdk.createRechargeOrder";
	}
	
	public final PayOrder getRechargeOrder() {
		return rechargeOrder;
	}

	@Override
	public final Object parseData(JSONObject object) {
		try {
			JSONObject jsonObject = object.getJSONObject(apiName);
			// msg is read before isSuccess, so a success response without msg still ends in
			// errorResult.
			String message = jsonObject.getString("msg");
			boolean isSuccess = jsonObject.getBoolean("isSuccess");
			//isSuccess为true
			if (isSuccess) {
				// 订单对象实体
				JSONObject payOrderObj = jsonObject.getJSONObject("results");
				// Only set on success. It stays null after a failure.
				rechargeOrder = new PayOrder(payOrderObj);
				// Carries the whole raw response, not the PayOrder. Callers take the order from
				// getRechargeOrder.
				return new ApiResult(200,object);
			} else {
				// 失败
				return new ApiResult(-1,message);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return errorResult;
	}

	@Override
	public final void fillParams(TreeMap params) {
		//充值金额
		params.put("amount", amount);
		//用户名
		params.put("userName", userName);
	}

}
