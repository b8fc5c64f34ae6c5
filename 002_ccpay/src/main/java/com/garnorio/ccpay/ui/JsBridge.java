/*
 * Script interface of WebViewFragment's page. WebView calls these methods off the main thread, so
 * each one only posts a Runnable to the fragment, and the UI work runs on the fragment's handler.
 */
package com.garnorio.ccpay.ui;

import android.webkit.JavascriptInterface;

import com.garnorio.ccpay.js.CcPayJs;

/**
 * The script object "ccpayJs" of the older web page (WebViewFragment): a QQ chat and the wallet's
 * recharge, run on the fragment's handler.
 */
final class JsBridge extends CcPayJs {
	final WebViewFragment fragment;

	JsBridge(WebViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	@JavascriptInterface
	public void contactQQ(String groupNumber) {
		fragment.post(new OpenQqChatRunnable(this, groupNumber));
	}

	@Override
	@JavascriptInterface
	public void toRecharge() {
		fragment.post(new LaunchRunnable(this));
	}
}
