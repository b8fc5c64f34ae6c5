/*
 * Captures the screenshot dialog's window as a bitmap from the decor view's drawing cache, shows a
 * loading dialog and hands the bitmap to ScreenshotSaveTask on a new thread. dialogManager is
 * package-visible, and the save task reads it to reach the screenshot dialog after saving.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.util.ToastUtils;

/**
 * 通知消息的截图
 * */
final class ScreenshotClickListener implements View.OnClickListener {
    DialogManager dialogManager;
    private final Context context;

    ScreenshotClickListener(DialogManager dialogManager, Context context) {
        this.dialogManager = dialogManager;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // When this check fails, nothing is captured and only a toast is shown.
        if (CommonUtils.isExternalStorageEmulated()) {
            View rootView = dialogManager.screenshotDialog.getWindow().getDecorView();
            rootView.setDrawingCacheEnabled(true);
            rootView.buildDrawingCache();
            Bitmap screenBitmap = rootView.getDrawingCache();
            // 显示保存中提示
            dialogManager.dismissLoadingDialog();
            if (null == dialogManager.loadingDialog) {
                dialogManager.loadingDialog = new LoadingDialog(context, "正在保存截图中，请稍后...", false);
                dialogManager.loadingDialog.show();
            }
            // Saving runs off the UI thread, and the loading dialog stays up until code elsewhere
            // closes it.
            Thread saveTask = new Thread(new ScreenshotSaveTask(this, context, screenBitmap));
            saveTask.start();
        } else {
            ToastUtils.showLongToast(context, "SD卡不可用，无法保存图片~");
        }
    }
}
