/*
 * Back-arrow handler for the reset dialog: it flags any request in progress as cancelled and then
 * runs the same path as a hardware back press.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;

/**
 * <p>
 * 返回按钮的监听器
 */
final class ResetPasswordBackListener implements View.OnClickListener {

    private ResetPasswordDialog dialog;

    ResetPasswordBackListener(ResetPasswordDialog dialog) {
        super();

        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (this.dialog.resetRequest != null) {
            // Sets the cancel flag on the in-flight request held by the dialog before navigating
            // away.
            this.dialog.resetRequest.mCancel = true;
        }

        this.dialog.onBackPressed();
    }

}
