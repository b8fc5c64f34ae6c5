/*
 * Close-button handler for NoticeDialog. A custom close listener, when set, replaces the default
 * dismiss, so the dialog stays open unless that listener closes it.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;

class NoticeCloseClickListener implements View.OnClickListener {
    final NoticeDialog dialog;

    NoticeCloseClickListener(NoticeDialog dialog) {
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
