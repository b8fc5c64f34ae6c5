/*
 * Passes WebView page events to WebViewFragment. A finished page shows the content, and each
 * loaded resource triggers a relayout and the optional PageLoadListener. The fragment may also
 * claim URL navigations.
 */
package com.garnorio.ccpay.page;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebPageClient extends WebViewClient {
    final WebViewFragment owner;

    WebPageClient(WebViewFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        owner.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
        view.requestLayout();
        if (owner.pageLoadListener != null) owner.pageLoadListener.onResourceLoaded();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // True from the fragment means it handled the URL and the WebView does not load it.
        // WebViewFragment itself returns false, which leaves the decision to WebViewClient.
        if (owner.shouldOverrideUrl(view, url)) return true;
        return super.shouldOverrideUrlLoading(view, url);
    }
}
