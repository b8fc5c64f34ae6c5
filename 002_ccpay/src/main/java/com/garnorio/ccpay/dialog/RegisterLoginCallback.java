/*
 * Login listener for the register flow. It shows and hides loading through a DialogManager and
 * forwards results to an SdkLoginListener. On success it closes the phone-bind dialog and then
 * forwards the user. On cancel it drops that dialog's reference and reopens login with the stored
 * account and password. Failures are ignored.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;

import com.garnorio.ccsdk.SdkLoginListener;
import com.garnorio.ccsdk.SdkUser;

/**
 * <p>
 * 注册后登录的回调
 */
public final class RegisterLoginCallback implements LoginStateListener {

    private DialogManager loginManager;
    private SdkLoginListener callback;
    private Context context;

    private String account;
    private String password;

    RegisterLoginCallback(final DialogManager loginManager, SdkLoginListener callback, final Context context, final String username, final String password) {
        super();
        this.loginManager = loginManager;
        this.callback = callback;
        this.context = context;
        this.account = username;
        this.password = password;
    }

    public final void showLoading() {
        // Uses the static manager helper with this callback's manager and context.
        DialogManager.showLoading(loginManager, context, "正在注册中,请稍后...");
    }

    public final void hideLoading() {
        this.loginManager.dismissLoadingDialog();
    }

    @Override
    public final void onLoginSuccess(SdkUser user) {
        // The dialog is closed before the outer callback is told of the success; a null callback
        // is skipped.
        this.loginManager.dismissPhoneBindDialog();

        if (this.callback != null) {
            this.callback.onLoginSuccess(user);
        }
    }

    @Override
    public final void onLoginCancel() {
        // Cleared before showLogin, so the login flow starts without the old dialog reference.
        this.loginManager.phoneBindDialog = null;
        this.loginManager.showLogin(context, account, password, callback);
    }

    @Override
    public final void onLoginFail(String msg) {
    }
}
