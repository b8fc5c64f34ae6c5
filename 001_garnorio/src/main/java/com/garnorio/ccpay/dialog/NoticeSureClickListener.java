/*
 * Confirm-button handler for NoticeDialog: calls the custom confirm listener if one is set,
 * otherwise just dismisses. The two never both run.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;

class NoticeSureClickListener implements View.OnClickListener {
    final NoticeDialog dialog;

    NoticeSureClickListener(NoticeDialog dialog) {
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
