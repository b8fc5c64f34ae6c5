package com.garnorio.ccpay.e.b.f.request;

import android.content.Context;

import com.garnorio.ccpay.bean.PayOrderBean;
import com.garnorio.ccpay.request.ResultPair;
import com.garnorio.ccpay.request.BaseRequest;
import com.garnorio.ccpay.request.ApiCallback;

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
	
	private PayOrderBean rechargeOrder;
	
	/**
	 * 请求参数
	 * @param context
	 * @param amount 充值金额
	 * @param userName 用户昵称
	 * @param resultListener
	 */
	public CreateRechargeOrderRequest(Context context, String amount, String userName, ApiCallback resultListener) {
		super(context, resultListener);
		this.amount = amount;
		this.userName = userName;
		this.apiName = "v3.sdk.createRechargeOrder";
	}
	
	public final PayOrderBean getRechargeOrder() {
		return rechargeOrder;
	}

	@Override
	public final Object parseResponse(JSONObject object) {
		try {
			JSONObject jsonObject = object.getJSONObject(apiName);
			// msg is read before isSuccess, so a success response without msg still ends in
			// ERROR_RESULT.
			String message = jsonObject.getString("msg");
			boolean isSuccess = jsonObject.getBoolean("isSuccess");
			//isSuccess为true
			if (isSuccess) {
				// 订单对象实体
				JSONObject payOrderObj = jsonObject.getJSONObject("results");
				// Only set on success. It stays null after a failure.
				rechargeOrder = new PayOrderBean(payOrderObj);
				// Carries the order itself, which callers read as the PayOrderBean.
				return new ResultPair(200,rechargeOrder);
			} else {
				// 失败
				return new ResultPair(-1,message);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ERROR_RESULT;
	}

	@Override
	public final void fillParams(TreeMap params) {
		//充值金额
		params.put("amount", amount);
		//用户名
		params.put("userName", userName);
	}

}
