/*
 * Exposes methods to JavaScript in a WebView; only methods carrying @JavascriptInterface can be
 * called from page scripts.
 */
package com.garnorio.ccpay.js;

import android.webkit.JavascriptInterface;

import com.garnorio.ccpay.util.Logger;

public class CcPayJs {
    @JavascriptInterface
    public void log(String msg){
        // Messages from the page go straight to the app's Logger with no filtering.
        Logger.log(msg);
    }

    @JavascriptInterface
    public void contactQQ(String groupNumber) {

    }

    @JavascriptInterface
    public void callPhone(String phoneNumber) {

    }

    @JavascriptInterface
    public void toRecharge() {

    }

    @JavascriptInterface
    public void openUrl(String content) {

    }

    @JavascriptInterface
    public void openOuterUrl(String content) {

    }

    @JavascriptInterface
    public void messageAction(String msg) {

    }

    @JavascriptInterface
    public void valueAction(String text) {

    }
}
