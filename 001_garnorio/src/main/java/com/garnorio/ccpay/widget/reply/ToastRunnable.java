/*
 * Posted to the main thread when an image upload fails: it closes the progress dialog and toasts
 * the error, leaving the typed text in place.
 */
package com.garnorio.ccpay.widget.reply;

import com.garnorio.ccpay.util.ToastUtil;

class ToastRunnable implements Runnable {
    final ReplyProgressListener owner;
    final String error;

    ToastRunnable(ReplyProgressListener listener, String error) {
        owner = listener;
        this.error = error;
    }

    @Override
    public void run() {
        owner.sendView.dismissPostProgress();
        ToastUtil.showLongToast(owner.sendView.getContext(), error);
    }
}
