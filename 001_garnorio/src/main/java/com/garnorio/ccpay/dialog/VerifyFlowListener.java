/*
 * Handles the reset-password dialog opened by LoginManager.showVerifyDialog. A successful reset
 * closes it and returns to the login dialog with the account and the password held from before the
 * reset. Cancelling closes it and reopens the forgot-password dialog, now prefilled with the
 * phone.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;

import com.garnorio.ccsdk.SdkLoginListener;

/**
 * 重置密码接口回调
 */
class VerifyFlowListener implements ResetPwdListener {
    final LoginManager manager;
    final Context context;
    final String account;
    final String pwd;
    final SdkLoginListener listener;
    final String phone;

    VerifyFlowListener(LoginManager m, Context ctx, String act, String pwd, SdkLoginListener listener, String phone) {
        manager = m;
        context = ctx;
        account = act;
        this.pwd = pwd;
        this.listener = listener;
        this.phone = phone;
    }

    @Override
    public void onResetSuccess() {
        manager.dismissVerifyDialog();
        manager.login(context, account, pwd, listener);
    }

    @Override
    public void onCancel() {
        // 取消重置密码操作
        manager.dismissVerifyDialog();
        manager.showAccountDialog(context, account, pwd, phone, listener);
    }
}
