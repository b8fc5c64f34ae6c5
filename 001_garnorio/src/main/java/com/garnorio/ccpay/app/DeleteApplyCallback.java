/*
 * Turns the outcome of a cancellation request into user feedback: a failure toasts the server's
 * message, and a success toasts a fixed confirmation. Completion dismisses the progress dialog
 * that the click listener opened before posting.
 */
package com.garnorio.ccpay.app;

import com.garnorio.ccpay.dialog.LoginManager;
import com.garnorio.ccpay.request.ResponseCallback;
import com.garnorio.ccpay.util.ToastUtils;

/**
 * 删除申请回调
 */
class DeleteApplyCallback extends ResponseCallback {
	
	/**
	 * Kept so the listener's activity can serve as the context for each toast.
	 */
	final DeleteApplyClickListener clickListener;
	
	DeleteApplyCallback(DeleteApplyClickListener listener) {
		super();
		this.clickListener = listener;
	}
	
	@Override
	public void onFailure(int errorCode, String errorMsg) {
		super.onFailure(errorCode, errorMsg);
		ToastUtils.showShortToast(clickListener.activity, errorMsg);
	}

	@Override
	public void onSuccess(Object object) {
		super.onSuccess(object);
		ToastUtils.showShortToast(clickListener.activity, "注销申请提交成功！");
	}

	@Override
	public void onFinish() {
		super.onFinish();
		// 隐藏正在提交
		LoginManager.getInstance().dismissProgressDialog();
	}
}
