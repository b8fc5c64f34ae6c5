package com.garnorio.ccpay.dialog;

import android.content.Context;

import com.garnorio.ccpay.sdk.OnLoginCallBack;

/**
 * Success is forwarded to the SDK callback. Failure and go-back reopen the login dialog with the
 * original account and password.
 */
public final class ForwardingLoginCallback implements OnLoginCallBack {
    private DialogManager dialogManager;
    private OnLoginCallBack callback;
    private Context context;
    private String username;
    private String password;

    ForwardingLoginCallback(DialogManager dialogManager, OnLoginCallBack callback, Context
            context, String username, String password) {
        this.dialogManager = dialogManager;
        this.callback = callback;
        this.context = context;
        this.username = username;
        this.password = password;
    }

    public void returnToLogin() {
        dialogManager.dismissLoginProgress();
        dialogManager.showLogin(context, username, password, callback);
    }

    @Override
    public void onLoginSuccess(String uid, String sessionId, String username) {
        dialogManager.dismissLoginProgress();
        if (callback != null) {
            callback.onLoginSuccess(uid, sessionId, username);
        }
    }

    /**
     * A cancel is not forwarded from here.
     */
    @Override
    public void onLoginCancel() {
    }

    @Override
    public void onLoginFail() {
        dialogManager.dismissLoginProgress();
        dialogManager.showLogin(context, username, password, callback);
    }
}
