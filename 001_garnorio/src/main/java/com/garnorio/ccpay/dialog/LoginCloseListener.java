/*
 * Close-button handler that dismisses the login dialog; handled stays untouched, so the callback's
 * onDismiss still runs.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;

class LoginCloseListener implements View.OnClickListener {
    final LoginDialog dialog;

    LoginCloseListener(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
