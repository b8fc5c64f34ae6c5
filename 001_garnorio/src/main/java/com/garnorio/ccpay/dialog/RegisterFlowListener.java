/*
 * Drives the fast-register dialog opened by LoginManager.showRegisterDialog. showLoading and
 * hideLoading share the manager's single progress dialog, so a new showLoading replaces any one
 * already open. Success closes the register dialog and passes the user to the SDK listener if one
 * is present.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;

import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccsdk.SdkLoginListener;
import com.garnorio.ccsdk.SdkUser;

/**
 * 注册时状态监听
 */
class RegisterFlowListener implements LoginStateListener {
    final LoginManager manager;
    final SdkLoginListener listener;
    final Context context;
    final String account;
    final String pwd;

    RegisterFlowListener(LoginManager manager, SdkLoginListener listener, Context context,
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
        manager.dismissRegisterDialog();
        if (listener != null) {
            listener.onLoginSuccess(user);
        }
    }

    @Override
    public void onLoginFail(String msg) {

    }

    @Override
    public void onLoginCancel() {
        // 返回登录页面
        manager.mBindPhoneDialog = null;
        // Going back rebuilds the login dialog through login. That call reuses the SMS config
        // stored by the last showLoginDialog call and replaces any login dialog still open.
        manager.login(context, account, pwd, listener);
    }
}
