/*
 * Sends downloads that the WebView asks for to AppConfigUtils.openUrl with the hosting activity
 * instead of fetching them here; null or empty URLs are ignored.
 */
package com.garnorio.ccpay.page;

import android.text.TextUtils;
import android.webkit.DownloadListener;

import com.garnorio.ccpay.util.AppConfigUtils;

class DownloadStartListener implements DownloadListener {
    final WebViewFragment owner;

    DownloadStartListener(WebViewFragment owner) {
        this.owner = owner;
    }

    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        if (!TextUtils.isEmpty(url)) AppConfigUtils.openUrl(owner.activity, url);
    }
}
