/*
 * Click handler that closes the BindPhoneDialog it was built with whenever its view is tapped.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;

class BindPhoneCloseListener implements View.OnClickListener {

    final BindPhoneDialog dialog;

    BindPhoneCloseListener(BindPhoneDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }

}
