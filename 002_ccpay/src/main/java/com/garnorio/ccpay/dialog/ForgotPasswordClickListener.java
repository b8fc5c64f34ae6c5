/*
 * Forgot-password handler: it sets handled first so the login dialog's dismissal does not report a
 * cancel, then calls LoginActions to open the tip dialog.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;

/**
 * 点击'忘记密码'
 * */
final class ForgotPasswordClickListener implements View.OnClickListener {
    private LoginDialog dialog;

    ForgotPasswordClickListener(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.handled = true;
        if (dialog.listener != null) {
            dialog.listener.onForgotPassword();
        }
    }
}
