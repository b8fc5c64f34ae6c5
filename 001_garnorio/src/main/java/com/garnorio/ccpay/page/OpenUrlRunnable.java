/*
 * Opens a URL handed in by the JsBridge through AppConfigUtils.openUrl, with the fragment's
 * activity, when run.
 */
package com.garnorio.ccpay.page;

import com.garnorio.ccpay.util.AppConfigUtils;

class OpenUrlRunnable implements Runnable {
    final String url;
    final JsBridge owner;

    OpenUrlRunnable(JsBridge owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void run() {
        AppConfigUtils.openUrl(owner.fragment.activity, url);
    }
}
