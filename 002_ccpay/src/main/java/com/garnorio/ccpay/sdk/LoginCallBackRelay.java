/*
 * Passes login events from CCPaySdk's login dialog on to a SdkLoginListener, in the same way as
 * LoginCallBackForwarder. A success goes, with the listener and the user, to
 * SDK.getInstance().onLoginSuccess; a failure or cancel goes straight to the listener.
 */
package com.garnorio.ccpay.sdk;

import com.garnorio.ccsdk.SdkLoginListener;
import com.garnorio.ccsdk.SdkUser;

final class LoginCallBackRelay implements SdkLoginListener {
	
	private final SdkLoginListener callBack;
	
	LoginCallBackRelay(SdkLoginListener callBack) {
		this.callBack = callBack;
	}
	
	@Override
	public final void onLoginSuccess(SdkUser user) {
		SDK.getInstance().onLoginSuccess(callBack, user);
	}
	
	@Override
	public final void onLoginFail(String msg) {
		CCPaySdk.getInstance();
		// With a null listener, failures and cancels are dropped.
		if(callBack != null) {
			callBack.onLoginFail(msg);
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
