/*
 * Passes WebView events on to WebViewFragment. A finished page calls onPageLoaded, each loaded
 * resource requests a new layout, and every navigation is first offered to shouldOverrideUrl.
 */
package com.garnorio.ccpay.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebViewClientImpl extends WebViewClient {

	private WebViewFragment fragment;

	WebViewClientImpl(WebViewFragment fragment) {
		this.fragment = fragment;
	}

	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		fragment.onPageLoaded();
	}

	public final void onReceivedError(WebView view, int errCode, String desc, String failingUrl) {
		super.onReceivedError(view, errCode, desc, failingUrl);
	}

	public final void onLoadResource(WebView view, String url) {
		super.onLoadResource(view, url);
		view.requestLayout();
	}

	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// A true result stops the WebView from loading the URL; otherwise the default decision
		// applies.
		if (fragment.shouldOverrideUrl(url)) {
			return true;
		}
		return super.shouldOverrideUrlLoading(view, url);
	}
}
