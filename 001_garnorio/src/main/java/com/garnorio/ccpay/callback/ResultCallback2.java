package com.garnorio.ccpay.callback;

/**
 * Result of the bind-phone flow of BindPhoneManager: success and the SMS code the phone was bound
 * with.
 */
public interface ResultCallback2 {

	/*
	 * 绑定手机号的结果
	 */
	public void onBindResult(boolean success, String token);
}
