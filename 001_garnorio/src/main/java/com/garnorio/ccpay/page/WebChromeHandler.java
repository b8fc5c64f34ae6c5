/*
 * Forwards the page's JavaScript alert and confirm calls to WebViewFragment.
 */
package com.garnorio.ccpay.page;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebChromeHandler extends WebChromeClient {
    final WebViewFragment owner;

    WebChromeHandler(WebViewFragment owner) {
        this.owner = owner;
    }

    public boolean onJsAlert(WebView target, String url, String message, final JsResult result) {
        owner.handleJsAlert(target, url, message, result);
        // Returning true tells WebView that the app shows the dialog itself. The owner must
        // therefore confirm or cancel the JsResult, or the page's call never returns.
        return true;
    }

    public boolean onJsConfirm(WebView target, String url, String message, final JsResult result) {
        owner.handleJsConfirm(target, url, message, result);
        return true;
    }
}
