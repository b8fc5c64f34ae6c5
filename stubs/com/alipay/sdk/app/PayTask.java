package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask), which is not available here.
 * Only the members the SDK calls. It never pays: every payment answers "cancelled" (6001).
 */
public class PayTask {

	public PayTask(Activity activity) {
	}

	/**
	 * Answers the cancel status in the Alipay result format.
	 */
	public String pay(String orderInfo, boolean isShowPayLoading) {
		// Answers at once, ignoring both arguments; Alipay's pay blocks until the payment ends.
		return "resultStatus={6001};memo={支付宝不可用};result={}";
	}
}
