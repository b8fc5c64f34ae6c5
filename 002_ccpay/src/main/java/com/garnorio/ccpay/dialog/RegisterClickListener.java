/*
 * Register-button handler: it marks the login dialog handled, so its later dismissal reports no
 * cancel, then asks LoginActions to start phone registration.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;

/**
 * 用手机快速注册
 * 点击按钮后,调用手机注册方法
 * */
final class RegisterClickListener implements View.OnClickListener {
    private LoginDialog dialog;

    RegisterClickListener(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.handled = true;
        if (dialog.listener != null) {
            dialog.listener.onRegisterClick();
        }
    }
}
