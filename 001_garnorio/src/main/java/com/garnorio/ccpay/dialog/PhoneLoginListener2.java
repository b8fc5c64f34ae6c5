/*
 * Receives the outcome of the login progress dialog started by LoginManager.loginAccount. Success
 * closes that dialog and passes the user to the SDK listener if one is present. A failure and the
 * cancel button both close it and reopen the login dialog with the same account, password and SMS
 * config, so the user can retry.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;

import com.garnorio.ccpay.bean.SmsInfo;
import com.garnorio.ccsdk.SdkLoginListener;
import com.garnorio.ccsdk.SdkUser;

/**
 * 手机登录
 */
class PhoneLoginListener2 implements PhoneLoginCallback {
    final LoginManager manager;
    final SdkLoginListener listener;
    final Context context;
    final String account;
    final String pwd;
    final SmsInfo registerInfo;

    PhoneLoginListener2(LoginManager manager, SdkLoginListener listener, Context context,
            String account, String pwd, SmsInfo registerInfo) {
        this.manager = manager;
        this.listener = listener;
        this.context = context;
        this.account = account;
        this.pwd = pwd;
        this.registerInfo = registerInfo;
    }

    @Override
    public void onLoginSuccess(SdkUser user) {
        manager.dismissLoginDialog();
        if (listener != null) {
            listener.onLoginSuccess(user);
        }
    }

    @Override
    public void onLoginFail(String message) {
        manager.dismissLoginDialog();
        manager.showLoginDialog(context, account, pwd, registerInfo, listener);
    }

    @Override
    public void onCancelClick() {
        manager.dismissLoginDialog();
        // Passing registerInfo again keeps the manager's stored SMS config as it was, since
        // showLoginDialog overwrites that field.
        manager.showLoginDialog(context, account, pwd, registerInfo, listener);
    }

    @Override
    public void onLoginCancel() {

    }
}
