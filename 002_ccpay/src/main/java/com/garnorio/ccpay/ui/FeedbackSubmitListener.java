/*
 * Drives the UI around one feedback submission. A non-cancelable loading dialog shows while it
 * runs. A toast then carries the server message or the failure message, the inputs are cleared on
 * success, and the dialog is dismissed when the request ends.
 */
package com.garnorio.ccpay.ui;

import com.garnorio.ccpay.dialog.LoadingDialog;
import com.garnorio.ccpay.request.ResponseCallback;
import com.garnorio.ccpay.util.ToastUtils;

final class FeedbackSubmitListener extends ResponseCallback {

	private FeedbackFragment fragment;

	FeedbackSubmitListener(FeedbackFragment fragment) {
		this.fragment = fragment;
	}

	public final void onStart() {
		super.onStart();
		// Any earlier dialog is dismissed first, so the null check below always passes and exactly
		// one dialog is shown.
		fragment.dismissProgress();
		if (fragment.progressDialog == null) {
			fragment.progressDialog = new LoadingDialog(fragment.context,
					"正在提交反馈中,请稍后...");
			fragment.progressDialog.show();
		}
	}

	public final void onSuccess(Object t) {
		super.onSuccess(t);
		if (!fragment.isFinishing()) {
			ToastUtils
					.showShortToast(fragment.context, fragment.submitLoader.message);
			fragment.contentInput.getText().clear();
			fragment.contactInput.getText().clear();
		}
	}

	public final void onFinish() {
		super.onFinish();
		fragment.dismissProgress();
	}

	public final void onFailure(int code, String message) {
		super.onFailure(code, message);
		if (!fragment.isFinishing()) {
			ToastUtils.showShortToast(fragment.context, message);
		}
	}

}
