/*
 * Runs after the save. It shows the message returned by the save as a long toast, then closes the
 * progress dialog and the account notice dialog, whose dismiss reports login success.
 */
package com.garnorio.ccpay.dialog;

import com.garnorio.ccpay.util.ToastUtil;

class ScreenshotToastRunnable implements Runnable {
    final ScreenshotSaveRunnable parent;
    final StringBuffer buffer;

    ScreenshotToastRunnable(ScreenshotSaveRunnable parent, StringBuffer buffer) {
        this.parent = parent;
        this.buffer = buffer;
    }

    @Override
    public void run() {
        String tip = buffer.toString();
        ToastUtil.showLongToast(parent.parent.context, tip);
        parent.parent.manager.dismissProgressDialog();
        parent.parent.manager.dismissNoticeDialog();
    }
}
