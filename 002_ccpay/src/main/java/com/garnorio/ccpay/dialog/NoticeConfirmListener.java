/*
 * Confirm-button handler for NoticeDialog: a set confirm listener replaces the default action and
 * must close the dialog itself if needed; without one, the dialog dismisses.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;

/**
 * 点击"确定"按钮时
 * */
final class NoticeConfirmListener implements View.OnClickListener {
    private NoticeDialog dialog;

    NoticeConfirmListener(NoticeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.sureListener != null) {
            dialog.sureListener.onClick(v);
        } else {
            dialog.dismiss();
        }
    }
}
