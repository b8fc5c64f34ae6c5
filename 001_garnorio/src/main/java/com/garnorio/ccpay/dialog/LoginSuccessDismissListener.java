/*
 * Finishes the registration flow when the account notice dialog closes, however it closes, by
 * reporting the stored user as logged in to the SDK listener. LoginManager.showNoticeDialog
 * attaches it.
 */
package com.garnorio.ccpay.dialog;

import android.content.DialogInterface;

import com.garnorio.ccsdk.SdkLoginListener;
import com.garnorio.ccsdk.SdkUser;

/**
 * 登录成功页面关闭的监听
 */
class LoginSuccessDismissListener implements DialogInterface.OnDismissListener {
    final LoginManager manager;
    final SdkLoginListener listener;
    final SdkUser user;

    LoginSuccessDismissListener(LoginManager manager, SdkLoginListener listener, SdkUser user) {
        this.manager = manager;
        this.listener = listener;
        this.user = user;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        listener.onLoginSuccess(user);
    }
}
