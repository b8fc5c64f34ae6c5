/*
 * Handles the confirm button of AccountNoticeDialog. If a caller has set sureListener, that
 * listener takes the click and must dismiss the dialog itself; otherwise the dialog dismisses
 * itself.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;

class AccountNoticeSureListener implements View.OnClickListener {
    final AccountNoticeDialog dialog;

    AccountNoticeSureListener(AccountNoticeDialog dialog) {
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
