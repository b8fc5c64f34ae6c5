/*
 * Dismisses BindPhoneDialog2 when its close button is tapped, without calling the dialog's
 * listener.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;

class BindPhoneCloseListener2 implements View.OnClickListener {
    final BindPhoneDialog2 dialog;

    BindPhoneCloseListener2(BindPhoneDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
