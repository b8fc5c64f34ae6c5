/*
 * Callback for LoginDialog's actions; as an OnDismissListener it also hears dismisses that no
 * action marked as handled.
 */
package com.garnorio.ccpay.dialog;

import android.content.DialogInterface.OnDismissListener;

public interface LoginCallback extends OnDismissListener {
    void onLoginSubmit(String account, String password);

    void onRegisterClick();

    void onForgotPassword();

    void onFastRegister();
}
