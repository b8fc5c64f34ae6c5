/*
 * Confirm button of the account notice dialog: captures that dialog's window as a bitmap and saves
 * it on a new thread while a progress dialog is shown. When external storage is not mounted, it
 * only shows a toast.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.Window;

import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.util.StorageUtil;
import com.garnorio.ccpay.util.ToastUtil;

/**
 * 屏幕图像按钮
 */
class ScreenshotClickListener implements View.OnClickListener {
    final LoginManager manager;
    final Context context;

    ScreenshotClickListener(LoginManager mgr, Context ctx) {
        manager = mgr;
        context = ctx;
    }

    @Override
    public void onClick(View v) {
        if (StorageUtil.isExternalStorageMounted()) {
            Window window = manager.mNoticeDialog.getWindow();
            View view = window.getDecorView();
            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache();
            // The bitmap comes from the decor view's drawing cache, so it holds the dialog as
            // drawn, including the account and password it shows.
            Bitmap bitmap = view.getDrawingCache();
            manager.showProgressDialog(context, context.getString(R.string.lion_dlg_screen_shot_save_ing), false);
            new Thread(new ScreenshotSaveRunnable(this, bitmap)).start();
        } else {
            ToastUtil.showLongToast(context, context.getString(R.string.lion_toast_sdcard_unable));
        }
    }
}
