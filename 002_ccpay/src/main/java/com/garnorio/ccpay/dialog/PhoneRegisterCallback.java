/*
 * Reports the outcome of a phone registration started from FastRegisterDialog. It shows and hides
 * the listener's loading state around the request and toasts either success or the server message.
 * On success it passes the user id, token and username from phoneRegisterTask to the listener and
 * closes the dialog.
 */
package com.garnorio.ccpay.dialog;

import com.garnorio.ccpay.request.ApiCallback;
import com.garnorio.ccpay.util.ToastUtils;

final class PhoneRegisterCallback extends ApiCallback {

	private FastRegisterDialog owner;
	PhoneRegisterCallback(FastRegisterDialog owner) {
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
				// Passes getUserName as the third value, where the username callback passes
				// getDisplayName.
				owner.listener.onLoginSuccess(owner.phoneRegisterTask.getUserId(), owner.phoneRegisterTask.getToken(), owner.phoneRegisterTask.getUserName());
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
		// Clears the finished request, so a later submit starts from a new task.
		owner.phoneRegisterTask = null;
	}
	
}
