/*
 * Reacts to the forgot-password dialog opened by LoginManager.showAccountDialog, and closes that
 * dialog first. A verified SMS moves on to the reset-password dialog with the password kept here.
 * A cancel always returns to the login dialog, unlike AccountPickFlagListener, which does so only
 * when its flag is set.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;

import com.garnorio.ccsdk.SdkLoginListener;

/**
 * 获取登录的密码和账号
 */
class AccountPickListener implements ForgotPasswordCallback {
    final LoginManager manager;
    final Context context;
    final String pwd;
    final SdkLoginListener listener;
    final String account;

    AccountPickListener(LoginManager manager, Context context, String pwd,
            SdkLoginListener listener, String account) {
        this.manager = manager;
        this.context = context;
        this.pwd = pwd;
        this.listener = listener;
        this.account = account;
    }

    @Override
    public void onSmsVerified(String act, String p, String coder) {
        manager.dismissAccountDialog();
        manager.showVerifyDialog(context, act, pwd, p, coder, listener);
    }

    @Override
    public void onCancel() {
        // 验证类型选择框取消监听
        manager.dismissAccountDialog();
        manager.login(context, account, pwd, listener);
    }
}
