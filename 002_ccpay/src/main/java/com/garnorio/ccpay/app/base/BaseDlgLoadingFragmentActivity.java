/*
 * Adds a single modal loading dialog to the handler base: every show replaces any dialog already
 * on screen, and teardown releases subclass content through onReleaseContent before dismissing the
 * dialog.
 */
package com.garnorio.ccpay.app.base;

import com.garnorio.ccpay.dialog.LoadingDialog;

public abstract class BaseDlgLoadingFragmentActivity extends BaseHandlerFragmentActivity {
	private LoadingDialog loadingDialog;
	
	protected final void showDefaultLoading() {
		showLoadingDialog("", false);
	}
	
	public final void showLoading(String content) {
		showLoadingDialog(content, false);
	}

	protected final void showLoadingDialog(String content, boolean cancel) {
		
		// Dismissing first leaves the field null, so the check below always passes and each call
		// shows a fresh dialog.
		dismissLoading();
		
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(mContext, content, cancel);
			loadingDialog.show();
		}
		
	}
	
	public final void dismissLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}
	
	@Override
	protected final void onReleaseResources() {
		onReleaseContent();
		dismissLoading();
	}
	
	protected abstract void onReleaseContent();
}
