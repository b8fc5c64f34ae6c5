/*
 * Register-link handler: sets handled so the following dismiss is not forwarded to the callback,
 * then calls onRegisterClick when a callback is present.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;

class GotoRegisterListener implements View.OnClickListener {
    final LoginDialog dialog;

    GotoRegisterListener(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.handled = true;
        if (this.dialog.listener != null) {
            this.dialog.listener.onRegisterClick();
        }
    }
}
