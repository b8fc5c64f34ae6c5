/*
 * Exposes page actions to the web page's script. Each method is called off the UI thread, as
 * WebView calls JavascriptInterface methods on its own thread, and only wraps its argument in a
 * Runnable for the fragment's activity UI thread. The dialing, chat, download, link opening,
 * recharge, message and copy steps all run there.
 */
package com.garnorio.ccpay.page;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.garnorio.ccpay.help.PageNavigator;
import com.garnorio.ccpay.js.CcPayJs;

/**
 * js 对象 "ccpayJs"：网页通过它拨号、联系QQ、下载、打开外部链接、打开充值、提示消息和复制内容，操作在主线程执行。
 */
class JsBridge extends CcPayJs {

    final WebViewFragment fragment;

    JsBridge(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    private void post(Runnable runnable) {
        // The activity is read once per call; when it is null the action is dropped, not queued.
        Activity activity = fragment.activity;
        if (activity != null) {
            activity.runOnUiThread(runnable);
        }
    }

    @Override
    @JavascriptInterface
    public void contactQQ(String groupNumber) {
        post(new QqChatRunnable(this, groupNumber));
    }

    @Override
    @JavascriptInterface
    public void callPhone(String phoneNumber) {
        post(new CallPhoneRunnable(this, phoneNumber));
    }

    @Override
    @JavascriptInterface
    public void toRecharge() {
        post(new Runnable() {
            @Override
            public void run() {
                // This reads fragment.activity again when the task runs on the UI thread, not the
                // value post checked.
                PageNavigator.openRecharge(fragment.activity);
            }
        });
    }

    @Override
    @JavascriptInterface
    public void openUrl(String content) {
        // openUrl hands its content to DownloadRunnable, while openOuterUrl below uses
        // OpenUrlRunnable.
        post(new DownloadRunnable(this, content));
    }

    @Override
    @JavascriptInterface
    public void openOuterUrl(String content) {
        post(new OpenUrlRunnable(this, content));
    }

    @Override
    @JavascriptInterface
    public void messageAction(String msg) {
        post(new MessageActionRunnable(this, msg));
    }

    @Override
    @JavascriptInterface
    public void valueAction(String text) {
        post(new ValueActionRunnable(this, text));
    }
}
