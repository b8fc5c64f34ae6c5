/*
 * Click handler for the close button of a page script's confirm dialog. It answers the JsResult
 * with cancel(), so the page's confirm returns false, before the fragment dismisses the dialog.
 */
package com.garnorio.ccpay.ui;

import android.view.View;
import android.webkit.JsResult;

/**
 * Close button of a page script's confirm: cancels it and closes the dialog.
 */
final class CancelListener implements View.OnClickListener {
	private final WebViewFragment fragment;
	private final JsResult result;

	CancelListener(WebViewFragment fragment, JsResult result) {
		this.fragment = fragment;
		this.result = result;
	}

	@Override
	public void onClick(View v) {
		result.cancel();
		fragment.dismissDialog();
	}
}
