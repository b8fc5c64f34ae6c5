package com.garnorio.ccpay.sdk;

/**
 * Used for automatic login with a saved account. Success goes through completeLogin, while fail
 * and cancel go straight to the caller.
 */
final class LoginCallBackForwarder implements OnLoginCallBack {
	private final OnLoginCallBack callBack;
	
	LoginCallBackForwarder(OnLoginCallBack callBack) {
		this.callBack = callBack;
	}
	
	@Override
	public final void onLoginSuccess(String userId, String token, String pwd) {
		CCPaySdk.getInstance().completeLogin(userId, token, pwd, callBack);
	}
	
	@Override
	public final void onLoginFail() {
		// The return value is unused; the call only makes sure the singleton exists.
		CCPaySdk.getInstance();
		if(callBack != null) {
			callBack.onLoginFail();
		}
	}
	
	@Override
	public final void onLoginCancel() {
		CCPaySdk.getInstance();
		if(callBack != null) {
			callBack.onLoginCancel();
		}
	}
}
