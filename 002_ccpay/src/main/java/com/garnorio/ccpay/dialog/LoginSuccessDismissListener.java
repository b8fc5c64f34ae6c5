/*
 * Reports a completed login when the dialog it is attached to closes, passing the user id, token
 * and name captured at construction to the OnLoginCallBack. It fires on any dismissal, and
 * callback must be non-null.
 */
package com.garnorio.ccpay.dialog;

import android.content.DialogInterface;

import com.garnorio.ccpay.sdk.OnLoginCallBack;

/**
 * 当对话框关闭时
 * 通知调用者登录成功
 * */
final class LoginSuccessDismissListener implements DialogInterface.OnDismissListener {
    private final OnLoginCallBack callback;
    private final String userId;
    private final String token;
    private final String userName;

    LoginSuccessDismissListener(OnLoginCallBack callback, String id, String token, String
            name) {
        this.callback = callback;
        userId = id;
        this.token = token;
        userName = name;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        callback.onLoginSuccess(userId, token, userName);
    }
}
