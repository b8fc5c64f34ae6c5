package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.text.TextUtils;

import com.garnorio.ccpay.request.ApiCallback;
import com.garnorio.ccpay.sdk.OnLoginCallBack;

/**
 * Handles one registration poll. On success it hands the account to the login callback; on error
 * it queues another poll.
 */
final class SmsAccountCallback extends ApiCallback {
    private SmsRegisterDialog owner;

    SmsAccountCallback(SmsRegisterDialog dialog) {
        super();
        this.owner = dialog;
    }

    @Override
    public final void onSuccess(Object obj) {
        super.onSuccess(obj);
        // onFinish clears loginTask, so the results have to be read here, inside onSuccess.
        if (!this.owner.isContextValid() && this.owner.callback != null) {
            String vUserId = this.owner.loginTask.getUserId();
            String token = this.owner.loginTask.getToken();
            String vUserName = this.owner.loginTask.getUserName();
            String phone = this.owner.loginTask.getRegisteredPhone();
            String password = this.owner.loginTask.getEncryptedPassword();
            SmsRegisterCallback registerCallback = this.owner.callback;
            // With a password, login success is reported only when the notice dialog is dismissed.
            // Without one, it is reported at once.
            if (!TextUtils.isEmpty(password)) {
                Context context = registerCallback.context;
                OnLoginCallBack loginCallback = registerCallback.loginCallback;
                registerCallback.dialogManager.dismissAccountNoticeDialog();
                registerCallback.dialogManager.accountNoticeDialog = new AccountNoticeDialog(context);
                registerCallback.dialogManager.accountNoticeDialog.setCancelable(false);
                // Show the new account and password so the user can keep them
                StringBuffer buffer = new StringBuffer();
                buffer.append("示例将截图保存您的账号与密码\n请及时修改密码并删除截图~\n\n");
                buffer.append("账号：").append(phone).append("\n");
                buffer.append("密码：").append(password).append("\n");
                registerCallback.dialogManager.accountNoticeDialog.setContent(buffer.toString());
                registerCallback.dialogManager.accountNoticeDialog.setListener(
                        new ScreenshotSaveListener(registerCallback.dialogManager, context));
                registerCallback.dialogManager.accountNoticeDialog.setOnDismissListener(
                        new LoginSuccessDismissListener(loginCallback, vUserId, token, vUserName));
                registerCallback.dialogManager.accountNoticeDialog.show();
            } else {
                registerCallback.loginCallback.onLoginSuccess(vUserId, token, vUserName);
            }
            // Runs on both branches, after the notice dialog has been shown.
            registerCallback.dialogManager.dismissCreatingAccountDialog();
        }
    }

    @Override
    public final void onError(int code, String message) {
        super.onError(code, message);
        if (!this.owner.isContextValid()) {
            // Errors are not counted here. handleMessage counts every poll against maxRetryCount.
            this.owner.scheduleRetry();
        }
    }

    @Override
    public final void onFinish() {
        super.onFinish();
        this.owner.loginTask = null;
    }
}
