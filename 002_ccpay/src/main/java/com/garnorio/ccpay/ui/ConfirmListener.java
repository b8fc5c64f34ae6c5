/*
 * Click handler for the sure button of a page script's confirm dialog. It answers the JsResult
 * with confirm(), so the page's confirm returns true, before the fragment dismisses the dialog.
 */
package com.garnorio.ccpay.ui;

import android.view.View;
import android.webkit.JsResult;

/**
 * Sure button of a page script's confirm: confirms it and closes the dialog.
 */
final class ConfirmListener implements View.OnClickListener {
	private final WebViewFragment fragment;
	private final JsResult result;

	ConfirmListener(WebViewFragment fragment, JsResult result) {
		this.fragment = fragment;
		this.result = result;
	}

	@Override
	public void onClick(View v) {
		result.confirm();
		fragment.dismissDialog();
	}
}
