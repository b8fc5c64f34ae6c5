/*
 * Close button of OthersUsePhoneDialog: dismisses the dialog without notifying its VerifyCallback
 * listener.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;

class OthersUsePhoneCloseListener implements View.OnClickListener {
    final OthersUsePhoneDialog dialog;

    OthersUsePhoneCloseListener(OthersUsePhoneDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

    }
}
