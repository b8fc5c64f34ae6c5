/*
 * Routes the close icon through onBackPressed, so the dialog's login-cancel callback fires before
 * the dialog closes.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;

class PhoneLoginCloseListener implements View.OnClickListener {

    final PhoneLoginDialog dialog;

    PhoneLoginCloseListener(PhoneLoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.onBackPressed();
    }
}
