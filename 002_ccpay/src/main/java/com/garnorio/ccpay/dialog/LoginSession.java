/*
 * Holds what the forgot-password step needs to reopen login, as final fields set once by the
 * constructor. The constructor checks nothing, so nulls are stored as passed.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;

import com.garnorio.ccsdk.SdkLoginListener;

/**
 * What the forgot-password step keeps to go back to login: the manager, the context, the account
 * and password the login dialog was opened with, and the caller's listener.
 */
class LoginSession {
    final DialogManager loginManager;
    final Context context;
    final String account;
    final String password;
    final SdkLoginListener callback;

    LoginSession(DialogManager loginManager, Context context, String account, String password,
            SdkLoginListener callback) {
        this.loginManager = loginManager;
        this.context = context;
        this.account = account;
        this.password = password;
        this.callback = callback;
    }
}
