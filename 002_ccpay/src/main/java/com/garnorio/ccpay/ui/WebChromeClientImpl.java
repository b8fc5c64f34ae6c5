/*
 * Routes page JavaScript alert and confirm calls to WebViewFragment's own dialogs. Returning true
 * tells the WebView the call is handled, so it shows no dialog of its own.
 */
package com.garnorio.ccpay.ui;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class WebChromeClientImpl extends WebChromeClient {
	private WebViewFragment fragment;

	WebChromeClientImpl(WebViewFragment fragment) {
		this.fragment = fragment;
	}

	public final boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {
		fragment.showAlert(message, result);
		return true;
	}

	public final boolean onJsConfirm(WebView view, String url, String message,
			JsResult result) {
		fragment.showConfirm(message, result);
		return true;
	}
}
