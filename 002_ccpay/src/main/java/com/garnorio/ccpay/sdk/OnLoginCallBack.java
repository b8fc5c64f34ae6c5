/*
 * Callback for the outcome of a login or account switch: success with user id, token and password,
 * cancel, or failure.
 */
package com.garnorio.ccpay.sdk;

public interface OnLoginCallBack {
	
	public void onLoginSuccess(String userId, String token, String pwd);
	
	public void onLoginCancel();
	
	public void onLoginFail();
}
