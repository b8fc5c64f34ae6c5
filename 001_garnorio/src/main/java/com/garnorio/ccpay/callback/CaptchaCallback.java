package com.garnorio.ccpay.callback;

/**
 * Confirm button of UpdatePhoneTwoDialog: new phone number and SMS code.
 */
public interface CaptchaCallback {

	/*
	 * 提交新手机号和验证码
	 */
	public void onCaptchaEntered(String phone, String code);
}
