package com.garnorio.ccpay.callback;

/**
 * Buttons of OthersUsePhoneDialog (phone already bound to another account).
 */
public interface VerifyCallback {

	/*
	 * 找回密码
	 */
	public void onVerifyRequested();

	/*
	 * 切换账号
	 */
	public void onVerifyPassed();
}
