/*
 * Fast-login link handler: it sets the dialog's handled flag so the dismissal that follows is not
 * reported as a cancel, then asks LoginActions to open the phone login dialog.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;

/**
 * '快速注册' 点击事件
 * */
final class FastRegisterClickListener implements View.OnClickListener {
    private LoginDialog dialog;

    FastRegisterClickListener(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.handled = true;
        if (dialog.listener != null) {
            dialog.listener.onFastRegister();
        }
    }
}
