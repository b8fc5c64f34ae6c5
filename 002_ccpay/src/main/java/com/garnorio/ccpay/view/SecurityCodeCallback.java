/*
 * Reports a verification-code request's outcome as a long toast on the SecurityCode view's
 * context, a success text or a failure text, after the base ResponseCallback handling runs.
 */
package com.garnorio.ccpay.view;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.request.ResponseCallback;
import com.garnorio.ccpay.util.ToastUtils;

final class SecurityCodeCallback extends ResponseCallback {
	private SecurityCode view;
	
	SecurityCodeCallback(SecurityCode view) {
		super();
		this.view = view;
	}
	
	@Override
	public final void onSuccess(Object nd) {
		super.onSuccess(nd);
		// No toast is shown when the view's activity is finishing.
		if(!CommonUtils.isActivityFinishing(view.getContext())) {
			ToastUtils.showLongToast(view.getContext(), "获取验证码成功");
		}
		
	}
	
	@Override
	public final void onFailure(int error, String desc) {
		super.onFailure(error, desc);
		if(!CommonUtils.isActivityFinishing(view.getContext())) {
			ToastUtils.showLongToast(view.getContext(), "获取验证码失败");
		}
	}
	
}
