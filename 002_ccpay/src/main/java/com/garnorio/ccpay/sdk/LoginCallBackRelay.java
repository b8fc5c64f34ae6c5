package com.garnorio.ccpay.sdk;

/**
 * Routes login results the same way as LoginCallBackForwarder, but for the login dialog.
 */
final class LoginCallBackRelay implements OnLoginCallBack {
	
	private final OnLoginCallBack callBack;
	
	LoginCallBackRelay(OnLoginCallBack callBack) {
		this.callBack = callBack;
	}
	
	@Override
	public final void onLoginSuccess(String userId, String token, String pwd) {
		CCPaySdk.getInstance().completeLogin(userId, token, pwd, callBack);
	}
	
	@Override
	public final void onLoginFail() {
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
