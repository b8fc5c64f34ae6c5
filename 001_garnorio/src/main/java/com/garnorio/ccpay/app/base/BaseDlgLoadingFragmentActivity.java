/*
 * Manages one modal LoadingDialog per activity. Each show dismisses the old dialog and builds a
 * new one, and onCancel dismisses it and clears the field. releaseActivityState closes the title,
 * loading, content and hover release chain, then dismisses the dialog.
 */
package com.garnorio.ccpay.app.base;

import android.content.Context;

import com.garnorio.ccpay.dialog.LoadingDialog;

public abstract class BaseDlgLoadingFragmentActivity extends BaseHandlerFragmentActivity {
	private LoadingDialog loadingDialog;

	// 显示进度对话框
	public void showLoading() {
		onError("");
	}

	public void onError(String message) {
		showLoadingDialog(message, false);
	}

	public void showLoadingDialog(String message, boolean b) {
		// Any dialog already showing is dismissed and nulled first, so the null check below always
		// passes and each call shows a new dialog with the new message.
		onCancel();
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(mContext, message, b);
			loadingDialog.show();
		}
	}

	public void onCancel() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	@Override
	protected final void releaseActivityState() {
		onReleaseTitleResources();
		onCancel();
	}

	protected abstract void onReleaseTitleResources();

	/**
	 * Does nothing when the context is not one of these activities.
	 */
	public final static void showLoadingFor(Context context, String str) {
		if (context instanceof BaseDlgLoadingFragmentActivity) {
			BaseDlgLoadingFragmentActivity activity = (BaseDlgLoadingFragmentActivity) context;
			activity.onError(str);
		}
	}

	public final static void dismissLoadingFor(Context context) {
		if (context instanceof BaseDlgLoadingFragmentActivity) {
			BaseDlgLoadingFragmentActivity activity = (BaseDlgLoadingFragmentActivity) context;
			activity.onCancel();
		}
	}
}
