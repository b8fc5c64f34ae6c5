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

    AccountPickListener(LoginManager m, Context c, String p, SdkLoginListener l, String act) {
        manager = m;
        context = c;
        pwd = p;
        listener = l;
        account = act;
    }

    @Override
    public void onSmsVerified(String act, String p, String coder) {
        manager.dismissAccountDialog();
        // p becomes the phone and coder the uid for the verify dialog. The stored password is kept
        // for the later login.
        manager.showVerifyDialog(context, act, pwd, p, coder, listener);
    }

    @Override
    public void onCancel() {
        // 验证类型选择框取消监听
        manager.dismissAccountDialog();
        // Cancel always returns to the login dialog.
        manager.login(context, account, pwd, listener);
    }
}
