/*
 * Wraps a caller's OnLoginCallBack for the account-switch dialog. A success completes the login in
 * CCPaySdk, passing the SDK's changeAccountListener so it hears of the switch, and then informs
 * the wrapped callback. Failures and cancels go to just one party, chosen by showDefaultTip: the
 * wrapped callback when it is true, the changeAccountListener when it is false.
 */
package com.garnorio.ccpay.sdk;

final class AccountChangeCallBack implements OnLoginCallBack {
	private final boolean showDefaultTip;
	private final OnLoginCallBack callBack;
	private CCPaySdk sdk;
	
	AccountChangeCallBack(CCPaySdk sdk, OnLoginCallBack callBack, boolean showDefaultTip) {
		this.sdk = sdk;
		this.callBack = callBack;
		this.showDefaultTip = showDefaultTip;
	}
	@Override
	public final void onLoginSuccess(String userId, String token, String pwd) {
		// completeLogin calls changeAccountListener.onLoginSuccess before the wrapped callback
		// below is told.
		CCPaySdk.getInstance().completeLogin(userId, token, pwd, sdk.changeAccountListener);
		if(callBack != null) {
			callBack.onLoginSuccess(userId, token, pwd);
		}
	}
	
	@Override
	public final void onLoginFail() {
		// With showDefaultTip true and a null callback, the failure reaches no one.
		if (showDefaultTip && callBack != null) {
			callBack.onLoginFail();
		}
		
		if (!showDefaultTip) {
			CCPaySdk.getInstance();
			if (sdk.changeAccountListener != null) {
				sdk.changeAccountListener.onLoginFail();
			}
		}
	}
	
	@Override
	public final void onLoginCancel() {
		if (showDefaultTip && callBack != null) {
			callBack.onLoginCancel();
		}
		
		if (!showDefaultTip) {
			CCPaySdk.getInstance();
			if (sdk.changeAccountListener != null) {
				sdk.changeAccountListener.onLoginCancel();
			}
		}
	}
}
