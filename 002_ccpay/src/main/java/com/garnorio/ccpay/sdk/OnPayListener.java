/*
 * Callback for payment results, with the codes the payment flows pass. The Alipay and QQ paths
 * shown produce only success, fail and unknown.
 */
package com.garnorio.ccpay.sdk;

public interface OnPayListener {
	int CODE_SUCCESS = 200;
	int CODE_FAIL = 201;
	int CODE_UNKNOW = 202;
	int CODE_CANCEL = 203;
	
	public void onPayResult(int code, String payOrderId, String callbackInfo);
}
