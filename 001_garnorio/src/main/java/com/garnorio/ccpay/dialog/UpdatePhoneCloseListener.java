/*
 * Dismisses UpdatePhoneDialog from its close button without calling its listener.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;

class UpdatePhoneCloseListener implements View.OnClickListener {
    final UpdatePhoneDialog dialog;

    UpdatePhoneCloseListener(UpdatePhoneDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
