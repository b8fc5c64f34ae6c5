package com.garnorio.ccpay.dialog;

import android.content.Context;

import com.garnorio.ccpay.sdk.OnLoginCallBack;

/**
 * <p>
 * 登录的回调，结果转发给外部回调
 */
public final class ForgotPwdLoginCallback implements OnLoginCallBack {

    private DialogManager loginManager;
    private OnLoginCallBack callback;
    private Context context;

    private String account;
    private String password;

    ForgotPwdLoginCallback(final DialogManager loginManager, OnLoginCallBack callback, final Context context, final String username, final String password) {
        super();

        this.loginManager = loginManager;
        this.callback = callback;
        this.context = context;
        this.account = username;
        this.password = password;
    }

    /**
     * Shows the loading dialog through the shared DialogManager, using the registration message.
     */
    public final void showLoading() {
        DialogManager.showLoading(loginManager, context, "正在注册中,请稍后...");
    }

    public final void dismissLoading() {
        this.loginManager.dismissLoadingDialog();
    }


    @Override
    public final void onLoginSuccess(String username, String token, String mobile) {
        this.loginManager.dismissPhoneLoginDialog();

        if (this.callback != null) {
            this.callback.onLoginSuccess(username, token, mobile);
        }
    }

    /**
     * Clears the manager's phoneBindDialog reference, then reopens login with the saved account
     * and password.
     */
    @Override
    public final void onLoginCancel() {
        this.loginManager.phoneBindDialog = null;

        this.loginManager.showLogin(context, account, password, callback);
    }

    /**
     * Failure is ignored, so the phone login dialog stays open.
     */
    @Override
    public final void onLoginFail() {
    }

}
