/*
 * Passes a message string from the JsBridge to AppConfigUtils.handleMessageAction, with the
 * fragment's activity, when run.
 */
package com.garnorio.ccpay.page;

import com.garnorio.ccpay.util.AppConfigUtils;

class MessageActionRunnable implements Runnable {
    final String message;
    final JsBridge owner;

    MessageActionRunnable(JsBridge owner, String msg) {
        this.owner = owner;
        this.message = msg;
    }

    @Override
    public void run() {
        AppConfigUtils.handleMessageAction(owner.fragment.activity, message);
    }
}
