package com.garnorio.ccpay.view;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.request.ApiCallback;
import com.garnorio.ccpay.util.ToastUtils;

final class SecurityCodeCallback extends ApiCallback {
	private SecurityCode view;
	
	SecurityCodeCallback(SecurityCode view) {
		super();
		this.view = view;
	}
	
	@Override
	public final void onSucceed(Object nd) {
		super.onSucceed(nd);
		// Both outcomes only show a long toast, and only while the hosting activity is not
		// finishing.
		if(!CommonUtils.isActivityFinishing(view.getContext())) {
			ToastUtils.showLongToast(view.getContext(), "获取验证码成功");
		}
		
	}
	
	@Override
	public final void onFailed(int error, String desc) {
		super.onFailed(error, desc);
		if(!CommonUtils.isActivityFinishing(view.getContext())) {
			ToastUtils.showLongToast(view.getContext(), "获取验证码失败");
		}
	}
	
}
