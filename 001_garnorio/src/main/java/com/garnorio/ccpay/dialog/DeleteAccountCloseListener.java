/*
 * Bound to the close button of DeleteAccountDialog. It forwards the click to sureListener when one
 * is set, then always dismisses the dialog.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;

class DeleteAccountCloseListener implements View.OnClickListener {
    final DeleteAccountDialog dialog;

    DeleteAccountCloseListener(DeleteAccountDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.sureListener != null) {
            dialog.sureListener.onClick(v);
        }
        dialog.dismiss();
    }
}
