/*
 * Routes the close icon through onBackPressed so that a close tap also reports onLoginCancel to
 * the listener.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;

class FastRegisterCloseListener implements View.OnClickListener {
    final FastRegisterDialog mDialog;

    FastRegisterCloseListener(FastRegisterDialog fastRegisterDialog) {
        this.mDialog = fastRegisterDialog;
    }

    @Override
    public void onClick(View view) {
        this.mDialog.onBackPressed();
    }
}
