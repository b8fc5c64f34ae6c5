/*
 * Response handler for the password reset. On success it shows a toast, closes the secondary
 * dialog and reopens login with the session's account and password. On failure it shows the server
 * message. On finish it clears the dialog's request reference.
 */
package com.garnorio.ccpay.dialog;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.request.ResponseCallback;
import com.garnorio.ccpay.util.ToastUtils;

/**
 * <p>
 * 重置密码的回调
 */
final class ResetPasswordCallback extends ResponseCallback {

    private ResetPasswordDialog dialog;

    ResetPasswordCallback(ResetPasswordDialog dialog) {
        super();
        this.dialog = dialog;
    }

    /**
     * 重置密码成功
     */
    @Override
    public final void onSuccess(Object response) {
        super.onSuccess(response);

        // Reports success and navigates only while the activity is not finishing.
        if (!CommonUtils.isActivityFinishing(dialog.mContext)) {
            ToastUtils.showLongToast(dialog.mContext, "修改密码成功");

            // The session is null after the dialog is dismissed, and then no navigation happens.
            if (dialog.session != null) {
                ResetPasswordSession session = dialog.session;
                // The reset dialog is closed before login is shown again with the original
                // account, password and callback.
                session.loginManager.dismissSecondaryDialog();
                session.loginManager.showLogin(session.context, session.account, session.password, session.callback);
            }
        }
    }

    @Override
    public final void onFailure(int errorCode, String errorMessage) {
        super.onFailure(errorCode, errorMessage);

        if (!CommonUtils.isActivityFinishing(dialog.mContext)) {
            ToastUtils.showLongToast(dialog.mContext, errorMessage);
        }
    }

    @Override
    public final void onFinish() {
        super.onFinish();
        // Cleared after every outcome, so the next commit always builds a new request.
        this.dialog.resetRequest = null;
    }
}
