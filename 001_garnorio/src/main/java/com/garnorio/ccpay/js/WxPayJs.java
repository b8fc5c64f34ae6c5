/*
 * Exposes onPayResult(int status) to JavaScript running in a WebView through the
 * @JavascriptInterface annotation.
 */
package com.garnorio.ccpay.js;

import android.webkit.JavascriptInterface;

public class WxPayJs {
	@JavascriptInterface
	public void onPayResult(int status) {
	}
}
