package com.garnorio.ccpay.page;

/**
 * Told each time the web page of a WebViewFragment loads a resource.
 */
public interface PageLoadListener {
    void onResourceLoaded();
}
