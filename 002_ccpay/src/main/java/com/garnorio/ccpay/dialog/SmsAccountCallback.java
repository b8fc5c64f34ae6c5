/*
 * Handles the result of one QuickRegisterRequest poll made by SmsRegisterDialog. On success it
 * takes the SdkUser from ResultPair.second and either shows an AccountNoticeDialog with the new
 * account and password or reports the login at once. On failure it asks the dialog for another
 * poll, and onFinish clears the dialog's loginTask.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.text.TextUtils;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.request.ResponseCallback;
import com.garnorio.ccpay.request.ResultPair;
import com.garnorio.ccsdk.SdkLoginListener;
import com.garnorio.ccsdk.SdkUser;

final class SmsAccountCallback extends ResponseCallback {
    private SmsRegisterDialog owner;

    SmsAccountCallback(SmsRegisterDialog dialog) {
        super();
        this.owner = dialog;
    }

    @Override
    public final void onSuccess(Object obj) {
        super.onSuccess(obj);
        // Does nothing if the activity is finishing or the dialog was dismissed; dismiss sets
        // callback to null.
        if (!CommonUtils.isActivityFinishing(this.owner.mContext) && this.owner.callback != null) {
            String vUserId = this.owner.loginTask.getUserId();
            String token = this.owner.loginTask.getToken();
            String vUserName = this.owner.loginTask.getUserName();
            String phone = this.owner.loginTask.getRegisteredPhone();
            String password = this.owner.loginTask.getEncryptedPassword();
            SmsRegisterCallback registerCallback = this.owner.callback;
            // The notice is shown only when the task returned a non-empty encrypted password;
            // otherwise loginCallback receives the user directly.
            if (!TextUtils.isEmpty(password)) {
                Context context = registerCallback.context;
                SdkLoginListener loginCallback = registerCallback.loginCallback;
                // The account notice and its screenshot button are held by the login manager.
                LoginManager manager = LoginManager.getInstance();
                // Closes any earlier notice before mNoticeDialog is replaced, so the manager holds
                // one at a time.
                manager.dismissNoticeDialog();
                manager.mNoticeDialog = new AccountNoticeDialog(context);
                // The user cannot cancel the notice and must leave it through its sure button.
                manager.mNoticeDialog.setCancelable(false);
                // Show the new account and password so the user can keep them
                manager.mNoticeDialog.setAccount(phone);
                manager.mNoticeDialog.setPassword(password);
                manager.mNoticeDialog.setSureListener(
                        new ScreenshotClickListener(manager, context));
                // In this branch the login success reaches loginCallback only when the notice is
                // dismissed.
                manager.mNoticeDialog.setOnDismissListener(
                        new LoginSuccessDismissListener(manager, loginCallback, (SdkUser) ((ResultPair) obj).second));
                manager.mNoticeDialog.show();
            } else {
                registerCallback.loginCallback.onLoginSuccess((SdkUser) ((ResultPair) obj).second);
            }
            // Runs on both branches, so the creating-account dialog closes whether or not a notice
            // appears.
            registerCallback.dialogManager.dismissCreatingAccountDialog();
        }
    }

    @Override
    public final void onFailure(int code, String message) {
        super.onFailure(code, message);
        if (!CommonUtils.isActivityFinishing(this.owner.mContext)) {
            // Queues the next poll; the limit on polls is enforced in
            // SmsRegisterDialog.handleMessage.
            this.owner.scheduleRetry();
        }
    }

    @Override
    public final void onFinish() {
        super.onFinish();
        this.owner.loginTask = null;
    }
}
