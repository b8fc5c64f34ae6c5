/*
 * Dismisses the exit dialog when its close view is tapped, without invoking the confirm listener.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;

class ExitAppCloseListener implements View.OnClickListener {
    final ExitAppDialog mDialog;

    ExitAppCloseListener(ExitAppDialog exitAppDialog) {
        this.mDialog = exitAppDialog;
    }

    @Override
    public void onClick(View view) {
        this.mDialog.dismiss();
    }
}
