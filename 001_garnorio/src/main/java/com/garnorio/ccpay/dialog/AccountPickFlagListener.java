/*
 * Reacts to the forgot-password dialog opened by LoginManager.showAccountDialogWithFlag, and
 * closes that dialog first in both callbacks. A verified SMS leads to the reset-password dialog.
 * That dialog gets the account and phone from this dialog, its third value as the uid, and the
 * password held here.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;

import com.garnorio.ccsdk.SdkLoginListener;

/**
 * 忘记密码的操作
 */
class AccountPickFlagListener implements ForgotPasswordCallback {
    final LoginManager manager;
    final Context context;
    final String pwd;
    final SdkLoginListener listener;
    /**
     * When false, cancelling only closes the forgot-password dialog and leaves no login dialog
     * open.
     */
    final boolean needForceAccount;
    final String account;

    AccountPickFlagListener(LoginManager manager, Context context, String pwd,
            SdkLoginListener listener, boolean needForceAccount, String account) {
        this.manager = manager;
        this.context = context;
        this.pwd = pwd;
        this.listener = listener;
        this.needForceAccount = needForceAccount;
        this.account = account;
    }

    @Override
    public void onSmsVerified(String act, String p, String code) {
        manager.dismissAccountDialog();
        manager.showVerifyDialog(context, act, pwd, p, code, listener);
    }

    @Override
    public void onCancel() {
        // 重置密码框提取关闭
        manager.dismissAccountDialog();
        if (needForceAccount) {
            // 返回登录框
            manager.login(context, account, pwd, listener);
        }
    }
}
