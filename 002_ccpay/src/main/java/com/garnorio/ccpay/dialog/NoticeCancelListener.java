/*
 * Close-button handler for NoticeDialog: a set close listener replaces the default action, so that
 * listener must dismiss the dialog itself; without one, the dialog simply dismisses.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;

/**
 * 点击"关闭"按钮时
 * */
final class NoticeCancelListener implements View.OnClickListener {
    private NoticeDialog dialog;

    NoticeCancelListener(NoticeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.closeListener != null) {
            dialog.closeListener.onClick(v);
        } else {
            dialog.dismiss();
        }
    }
}
