/*
 * Passes a text value from the JsBridge to AppConfigUtils.handleValueAction, with the fragment's
 * activity, when run.
 */
package com.garnorio.ccpay.page;

import com.garnorio.ccpay.util.AppConfigUtils;

class ValueActionRunnable implements Runnable {
    final String text;
    final JsBridge owner;

    ValueActionRunnable(JsBridge owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public void run() {
        AppConfigUtils.handleValueAction(owner.fragment.activity, text);
    }
}
