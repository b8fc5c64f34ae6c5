package com.garnorio.ccpay.callback;

/**
 * Phone number and SMS code entered in BindPhoneDialog / BindPhoneDialog2.
 */
public interface AccountCallback {

	/*
	 * 输入了手机号和验证码
	 */
	public void onPhoneInput(String phone, String code);
}
