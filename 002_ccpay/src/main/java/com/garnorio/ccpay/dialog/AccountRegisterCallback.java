/*
 * Reports the outcome of a username registration started from FastRegisterDialog. It shows and
 * hides the listener's loading state around the request and toasts either success or the server
 * message. On success it reads the user id, token and display name from the dialog's
 * accountRegisterTask and passes them to the listener.
 */
package com.garnorio.ccpay.dialog;

import com.garnorio.ccpay.request.ApiCallback;
import com.garnorio.ccpay.util.ToastUtils;

final class AccountRegisterCallback extends ApiCallback {
    private FastRegisterDialog owner;
	AccountRegisterCallback(FastRegisterDialog owner) {
		this.owner = owner;
	}

	/**
	 * 注册成功回调
	 */
	@Override
	public final void onSuccess(Object result) {
		super.onSuccess(result);
		// When owner.isClosed() is true, no toast or login call is made.
		if (!owner.isClosed()) {
			ToastUtils.showLongToast(owner.mContext, "注册成功");
			if (owner.listener != null) {
				owner.listener.onLoginSuccess(owner.accountRegisterTask.getUserId(), owner.accountRegisterTask.getToken(), owner.accountRegisterTask.getDisplayName());
				// Dismiss is reached only when a listener exists, so with none the dialog stays
				// open after a successful registration.
				owner.dismiss();
			}
		}
	}
	
	@Override
	public final void onStart() {
		super.onStart();
		if (owner.listener != null) {
			owner.listener.showLoading();
		}
	}
	
	/**
	 * 提示失败信息
	 */
	@Override
	public final void onFailure(int errorCode, String message) {
		super.onFailure(errorCode, message);
		if (!owner.isClosed()) {
			ToastUtils.showLongToast(owner.mContext, message);
		}
	}

	@Override
	public final void onFinish() {
		super.onFinish();
		if (owner.listener != null) {
			owner.listener.dismissLoading();
		}
		// Drops the finished request so the dialog keeps no stale task, and a later submit creates
		// a new one.
		owner.accountRegisterTask = null;
	}
	
}
