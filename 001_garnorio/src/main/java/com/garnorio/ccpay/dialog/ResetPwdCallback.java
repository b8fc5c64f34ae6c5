/*
 * Handles the password reset response for ResetPwdDialog. On success it shows a toast and calls
 * onResetSuccess on the dialog's listener if that listener is still set; on failure it shows the
 * message as a toast. It never dismisses the dialog.
 */
package com.garnorio.ccpay.dialog;

import com.garnorio.ccpay.request.ResponseCallback;
import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.util.ToastUtil;

class ResetPwdCallback extends ResponseCallback {
    final ResetPwdDialog dialog;

    ResetPwdCallback(ResetPwdDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(Object response) {
        super.onSuccess(response);
        ToastUtil.showLongToast(dialog.mContext, dialog.mContext.getString(R.string.lion_toast_change_pwd_success));
        if (dialog.listener != null) {
            dialog.listener.onResetSuccess();
        }
    }

    @Override
    public void onFailure(int code, String msg) {
        super.onFailure(code, msg);
        ToastUtil.showLongToast(dialog.mContext, msg);
    }
}
