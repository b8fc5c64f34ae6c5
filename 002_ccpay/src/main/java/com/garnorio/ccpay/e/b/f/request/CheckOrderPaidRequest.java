/*
 * Asks the fixed endpoint whether the order with the given transaction number has been paid. On
 * success it builds a StatusBean from results, keeps it for getOrder, and returns it with 200. On
 * failure it returns -1 with msg, and any parse exception gives ERROR_RESULT.
 */
package com.garnorio.ccpay.e.b.f.request;

import android.content.Context;

import com.garnorio.ccpay.bean.StatusBean;
import com.garnorio.ccpay.request.ResultPair;
import com.garnorio.ccpay.request.BaseRequest;
import com.garnorio.ccpay.request.ApiCallback;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 是否付款成功
 */
public final class CheckOrderPaidRequest extends BaseRequest {
	/**
	 * 交易号
	 */
	private String transactionNo;
	
	/**
	 * Null until a successful parse. A -1 or failed parse does not reset it, so a value from an
	 * earlier success on the same instance remains.
	 */
	private StatusBean order;
	
	/**
	 * 请求参数
	 * @param context
	 * @param transactionNo 交易号
	 * @param resultListener
	 */
	public CheckOrderPaidRequest(Context context, String transactionNo, ApiCallback resultListener) {
		super(context, resultListener);
		this.transactionNo = transactionNo;
		this.apiName = "v3.payment.checkOrderPaid";
	}
	
	public final StatusBean getOrder() {
		return order;
	}

	@Override
	public final Object parseResponse(JSONObject jsonObject) {
		try {
			jsonObject = jsonObject.getJSONObject(apiName);
			boolean isSuccess = jsonObject.getBoolean("isSuccess");
			//isSuccess为true
			if (isSuccess) {
				// On success results must be an object, or the parse returns ERROR_RESULT instead
				// of 200.
				JSONObject orderObject = jsonObject.getJSONObject("results");
				order = new StatusBean(orderObject);
				return new ResultPair(200,order);
			}
			//isSuccess为false
			else {
				// msg is read only on failure, so a failure reply without msg gives ERROR_RESULT.
				String message = jsonObject.getString("msg");
				return new ResultPair(-1,message);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ERROR_RESULT;
	}

	@Override
	public final void fillParams(TreeMap params) {
		// The transaction number is the only parameter this request adds.
		params.put("transaction_no", transactionNo);
	}

}
