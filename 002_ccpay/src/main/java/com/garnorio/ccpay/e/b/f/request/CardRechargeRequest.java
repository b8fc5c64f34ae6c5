/*
 * Submits a prepaid card recharge: it carries the transaction number, card type code, face value,
 * card serial and card password, and its response is read under the caller-given apiName key.
 * parseResponse turns the reply into a ResultPair of 200 or -1 with the server's msg, and keeps
 * that msg in a field. Any parse exception gives ERROR_RESULT instead.
 */
package com.garnorio.ccpay.e.b.f.request;

import android.content.Context;

import com.garnorio.ccpay.request.ResultPair;
import com.garnorio.ccpay.request.BaseRequest;
import com.garnorio.ccpay.request.ApiCallback;

import java.util.TreeMap;

import org.json.JSONObject;

public final class CardRechargeRequest extends BaseRequest {
	/**
	 * 我们的交易订单号
	 */
	private String transactionNo;
	/**
	 * 充值卡类型编码
	 */
	private String issuerCode;
	/**
	 * 面值金额
	 */
	private String cardMoney;
	/**
	 * 充值卡号
	 */
	private String cardSn;
	/**
	 * 充值卡密码
	 */
	private String cardPwd;

	/**
	 * Set only inside parseResponse, and stays null until a parse gets as far as reading msg.
	 */
	private String message;
	
	/**
	 * 请求参数
	 * @param transactionNo 我们的交易订单号
	 * @param resultListener
	 */
	public CardRechargeRequest(Context context, String transactionNo, String issuerCode, 
			String cardMoney, String cardSn, String cardPwd, String apiName, ApiCallback resultListener) {
		super(context, resultListener);
		this.transactionNo = transactionNo;
		this.issuerCode = issuerCode;
		this.cardMoney = cardMoney;
		this.cardSn = cardSn;
		this.cardPwd = cardPwd;
		// The caller's apiName is also the key parseResponse looks up, so if the reply is not
		// nested under that exact name, getJSONObject throws and the result is ERROR_RESULT.
		this.apiName = apiName;
	}

	@Override
	public final Object parseResponse(JSONObject jsonObject) {
		try {
			jsonObject = jsonObject.getJSONObject(apiName);
			// msg is required in both outcomes. If it is absent, the parse returns ERROR_RESULT.
			message = jsonObject.getString("msg");
			boolean isSuccess = jsonObject.getBoolean("isSuccess");
			//isSuccess为true
			if (isSuccess) {
				return new ResultPair(200,message);
			} else {
				//isSuccess为false
				return new ResultPair(-1,message);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only after a caught exception, such as a missing wrapper object or a non-boolean
		// isSuccess.
		return ERROR_RESULT;
	}

	@Override
	public final void fillParams(TreeMap params) {
		// The TreeMap sorts by key, so the order of these puts does not change the stored order.
		params.put("transaction_no", transactionNo);
		params.put("issuer_code", this.issuerCode);
		params.put("card_money", cardMoney);
		params.put("card_sn", cardSn);
		params.put("card_pwd", cardPwd);
	}
	
}
