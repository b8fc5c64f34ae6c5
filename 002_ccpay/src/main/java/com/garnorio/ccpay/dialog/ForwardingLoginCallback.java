/*
 * Bridges the login progress dialog back to the caller. On success it closes the progress dialog
 * and forwards the SdkUser to the SdkLoginListener. On failure or a cancel click it closes the
 * progress dialog and reopens the login dialog prefilled with the stored username and password.
 * onLoginCancel does nothing, so returning to login on cancel happens only through onCancelClick.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;

import com.garnorio.ccsdk.SdkLoginListener;
import com.garnorio.ccsdk.SdkUser;

public final class ForwardingLoginCallback implements PhoneLoginCallback {
    private DialogManager dialogManager;
    private SdkLoginListener callback;
    private Context context;
    private String username;
    private String password;

    ForwardingLoginCallback(DialogManager dialogManager, SdkLoginListener callback, Context
            context, String username, String password) {
        this.dialogManager = dialogManager;
        this.callback = callback;
        this.context = context;
        this.username = username;
        this.password = password;
    }

    public void onCancelClick() {
        dialogManager.dismissLoginProgress();
        dialogManager.showLogin(context, username, password, callback);
    }

    @Override
    public void onLoginSuccess(SdkUser user) {
        dialogManager.dismissLoginProgress();
        // A null listener still lets success close the progress dialog; only the report is
        // skipped.
        if (callback != null) {
            callback.onLoginSuccess(user);
        }
    }

    @Override
    public void onLoginCancel() {
    }

    @Override
    public void onLoginFail(String msg) {
        dialogManager.dismissLoginProgress();
        dialogManager.showLogin(context, username, password, callback);
    }
}
