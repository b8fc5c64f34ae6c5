/*
 * Saves the bitmap off the main thread, then posts the message returned by the save through the
 * notice dialog so the toast runs there. If the notice dialog is already gone, nothing is posted.
 */
package com.garnorio.ccpay.dialog;

import android.graphics.Bitmap;

import com.garnorio.ccpay.util.AccountStore;

class ScreenshotSaveRunnable implements Runnable {
    final ScreenshotClickListener parent;
    final Bitmap bitmap;

    ScreenshotSaveRunnable(ScreenshotClickListener p, Bitmap b) {
        parent = p;
        bitmap = b;
    }

    @Override
    public void run() {
        StringBuffer sb = new StringBuffer();
        sb.append(AccountStore.saveScreenshot(parent.context, bitmap));
        if (null != parent.manager.mNoticeDialog) {
            parent.manager.mNoticeDialog.postDelayed(new ScreenshotToastRunnable(this, sb), 0L);
        }
    }
}
