/*
 * Bound to the sure button of DeleteAccountDialog. It only dismisses the dialog and does not call
 * sureListener.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;

class DeleteAccountSureListener implements View.OnClickListener {
    final DeleteAccountDialog dialog;

    DeleteAccountSureListener(DeleteAccountDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
