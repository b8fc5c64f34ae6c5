/*
 * Routes the back icon through onBackPressed so that the forgot-password callback hears onCancel
 * before the dialog closes.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;

class ForgotPasswordBackListener implements View.OnClickListener {
    final ForgotPasswordDialog mDialog;

    ForgotPasswordBackListener(ForgotPasswordDialog forgotPasswordDialog) {
        this.mDialog = forgotPasswordDialog;
    }

    @Override
    public void onClick(View view) {
        this.mDialog.onBackPressed();
    }
}
