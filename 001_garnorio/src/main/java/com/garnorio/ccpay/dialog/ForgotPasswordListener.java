/*
 * Forgot-password click handler: sets handled, which stops LoginDismissListener from reporting a
 * later dismiss, then calls onForgotPassword when a callback is set.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;

class ForgotPasswordListener implements View.OnClickListener {
    final LoginDialog dialog;

    ForgotPasswordListener(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.handled = true;
        if (this.dialog.listener != null) {
            this.dialog.listener.onForgotPassword();
        }
    }
}
