/*
 * Bundles what the one-tap SMS registration needs when it finishes, as final fields fixed at
 * construction: the dialog manager, the context, the caller's SdkLoginListener, and the account
 * (here named username) and password the login dialog had.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;

import com.garnorio.ccsdk.SdkLoginListener;

/**
 * What the one-tap SMS registration hands its result to: the manager, the context, the caller's
 * listener, and the account and password the login dialog was opened with.
 */
final class SmsRegisterCallback {
    final DialogManager dialogManager;
    final Context context;
    final SdkLoginListener loginCallback;
    final String username;
    final String password;

    SmsRegisterCallback(DialogManager dialogManager, Context context, SdkLoginListener loginCallback,
            String username, String password) {
        this.dialogManager = dialogManager;
        this.context = context;
        this.loginCallback = loginCallback;
        this.username = username;
        this.password = password;
    }
}
