/*
 * Dismisses DeleteAccountExampleDialog when its single button is tapped.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;

class DeleteAccountExampleListener implements View.OnClickListener {
    final DeleteAccountExampleDialog dialog;

    DeleteAccountExampleListener(DeleteAccountExampleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
