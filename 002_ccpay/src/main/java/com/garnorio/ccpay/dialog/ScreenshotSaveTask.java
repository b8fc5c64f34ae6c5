/*
 * Background task that saves the screenshot bitmap through UserStore and then, if the screenshot
 * dialog is still referenced, posts a ScreenshotDisplayTask with the returned path through that
 * dialog, so further UI work leaves this thread.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.graphics.Bitmap;

import com.garnorio.ccpay.helper.UserStore;

/**
 * 通知消息的截图
 * */
final class ScreenshotSaveTask implements Runnable {
    private final Context context;
    private final Bitmap screenshot;
    final ScreenshotClickListener clickListener;

    ScreenshotSaveTask(ScreenshotClickListener clickListener, Context context, Bitmap screenshot) {
        this.clickListener = clickListener;
        this.context = context;
        this.screenshot = screenshot;
    }

    @Override
    public void run() {
        StringBuffer savePath = new StringBuffer();
        // 保存图片
        String rv = UserStore.saveScreenshot(context, screenshot);
        // A null result is appended by StringBuffer as the text "null".
        savePath.append(rv);
        // If dismissScreenshotDialog has cleared the field meanwhile, the saved path is dropped.
        if (null != clickListener.dialogManager.screenshotDialog) {
            clickListener.dialogManager.screenshotDialog.postDelayed(new ScreenshotDisplayTask
                    (this, context, savePath), 0L);
        }
    }
}
