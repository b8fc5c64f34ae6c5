/*
 * Drives the phone-binding dialog opened by LoginManager.showBindPhoneDialog. showLoading and
 * hideLoading share the manager's single progress dialog, so a new showLoading replaces any
 * progress dialog already open. Success closes the binding dialog and passes the user to the SDK
 * listener if one was given. Cancelling closes it and reopens the login dialog with the saved
 * account and password.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;

import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccsdk.SdkLoginListener;
import com.garnorio.ccsdk.SdkUser;

/**
 * 绑定手机号的接口
 */
class BindPhoneFlowListener implements LoginStateListener {
    final LoginManager manager;
    final SdkLoginListener listener;
    final Context context;
    final String account;
    final String pwd;

    BindPhoneFlowListener(LoginManager manager, SdkLoginListener listener, Context context,
            String account, String pwd) {
        this.manager = manager;
        this.listener = listener;
        this.context = context;
        this.account = account;
        this.pwd = pwd;
    }

    @Override
    public void showLoading() {
        // Not cancelable by an outside tap, so it stays until hideLoading.
        manager.showProgressDialog(context, context.getString(R.string.lion_toast_register_ing), false);
    }

    @Override
    public void hideLoading() {
        manager.dismissProgressDialog();
    }

    @Override
    public void onLoginSuccess(SdkUser user) {
        manager.dismissBindPhoneDialog();
        if (listener != null) {
            listener.onLoginSuccess(user);
        }
    }

    @Override
    public void onLoginFail(String msg) {

    }

    @Override
    public void onLoginCancel() {
        manager.dismissBindPhoneDialog();
        // login reuses the SMS config stored by the last showLoginDialog call.
        manager.login(context, account, pwd, listener);
    }
}
