/*
 * Receives the pay status from the page's script and forwards it on the UI thread through a
 * PayResultNotifier. When the fragment's activity is null, the status is dropped.
 */
package com.garnorio.ccpay.page;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.garnorio.ccpay.js.WxPayJs;

/**
 * js 对象 "weixinPayListener"：微信支付页面通过它回传支付结果，结果在主线程交给 WeixinPayFragment 的监听。
 */
class PayOwner extends WxPayJs {

    final WeixinPayFragment dispatcher;

    PayOwner(WeixinPayFragment dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    @JavascriptInterface
    public void onPayResult(int status) {
        Activity activity = dispatcher.activity;
        if (activity != null) {
            activity.runOnUiThread(new PayResultNotifier(this, status));
        }
    }
}
