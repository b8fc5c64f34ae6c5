/*
 * Saves a bitmap through SessionManager, then uses the screenshot dialog's postDelayed to show a
 * toast with the save result and to close the progress and screenshot dialogs.
 */
package com.garnorio.ccpay.dialog;

import android.graphics.Bitmap;

import com.garnorio.ccpay.utils.SessionManager;
import com.garnorio.ccpay.utils.ToastUtils;

//截屏的保存
class ScreenshotSaveTask implements Runnable {
    final ScreenshotClickListener clickListener;
    final Bitmap bitmap;

    ScreenshotSaveTask(ScreenshotClickListener clickListener, Bitmap bm) {
        this.clickListener = clickListener;
        this.bitmap = bm;
    }

    @Override
    public void run() {
        // The inner Runnable reads the save result from this final buffer.
        final StringBuffer t = new StringBuffer();
        t.append(SessionManager.saveScreenshot(
                clickListener.context, bitmap));
        // If the screenshot dialog is already gone, nothing is posted, so no toast appears and no
        // dialog is closed.
        if (clickListener.dialogManager.screenshotDialog != null) {
            clickListener.dialogManager.screenshotDialog.postDelayed(new Runnable() {

                @Override
                public void run() {
                    ToastUtils.show(clickListener.context, t.toString());
                    clickListener.dialogManager.dismissRegisterProgress();
                    clickListener.dialogManager.dismissScreenshot();
                }
            }, 0);
        }
    }
}
