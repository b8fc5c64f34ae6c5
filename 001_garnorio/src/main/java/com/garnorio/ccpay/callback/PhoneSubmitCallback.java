package com.garnorio.ccpay.callback;

/**
 * Confirm button of SwitchAccountDialog: phone, user id of the recharged account and SMS code.
 */
public interface PhoneSubmitCallback {

	/*
	 * 提交手机号、用户ID和验证码
	 */
	public void onPhoneSubmitted(String phone, int userId, String code);
}
