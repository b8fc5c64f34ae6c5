/*
 * Confirm action of the exit dialog: it dismisses the dialog first, then passes the clicked view
 * to the optional listener set with setSureClickListener.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;

class ExitAppSureListener implements View.OnClickListener {
    final ExitAppDialog mDialog;

    ExitAppSureListener(ExitAppDialog exitAppDialog) {
        this.mDialog = exitAppDialog;
    }

    @Override
    public void onClick(View view) {
        this.mDialog.dismiss();
        if (this.mDialog.mSureClickListener != null) {
            this.mDialog.mSureClickListener.onClick(view);
        }
    }
}
