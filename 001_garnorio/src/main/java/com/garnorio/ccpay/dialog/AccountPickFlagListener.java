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
    final boolean needForceAccount;
    final String account;

    AccountPickFlagListener(LoginManager m, Context c, String p, SdkLoginListener l, boolean f, String act) {
        manager = m;
        context = c;
        pwd = p;
        listener = l;
        needForceAccount = f;
        account = act;
    }

    @Override
    public void onSmsVerified(String act, String p, String code) {
        manager.dismissAccountDialog();
        // p becomes the phone and code the uid for the verify dialog. The stored password is kept.
        manager.showVerifyDialog(context, act, pwd, p, code, listener);
    }

    @Override
    public void onCancel() {
        // 重置密码框提取关闭
        manager.dismissAccountDialog();
        // Without needForceAccount, cancelling only closes the dialog and nothing else is shown.
        if (needForceAccount) {
            // 返回登录框
            manager.login(context, account, pwd, listener);
        }
    }
}
