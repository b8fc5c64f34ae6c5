/*
 * Receives the result of the account login request started by LoginProgressDialog and relays it to
 * the dialog's listener. Success shows a short toast and passes on the SdkUser held in the
 * ResultPair's second slot; failure shows the returned message and reports it. Both are skipped
 * when the dialog's context activity is finishing, and onFinish clears the dialog's request
 * reference.
 */
package com.garnorio.ccpay.dialog;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.request.ResponseCallback;
import com.garnorio.ccpay.request.ResultPair;
import com.garnorio.ccpay.util.ToastUtils;
import com.garnorio.ccsdk.SdkUser;

/**
 * 帐号登录 - 请求回调
 * */
final class LoginProgressCallback extends ResponseCallback {
    private LoginProgressDialog dialog;

    LoginProgressCallback(LoginProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(Object data) {
        super.onSuccess(data);
        if (!CommonUtils.isActivityFinishing(dialog.mContext)) {
            ToastUtils.showShortToast(dialog.mContext, "登录成功");
            if (dialog.listener != null) {
                dialog.listener.onLoginSuccess((SdkUser) ((ResultPair) data).second);
            }
        }
    }

    @Override
    public void onFailure(int code, String msg) {
        super.onFailure(code, msg);
        if (!CommonUtils.isActivityFinishing(dialog.mContext)) {
            ToastUtils.showLongToast(dialog.mContext, msg);
            if (dialog.listener != null) {
                dialog.listener.onLoginFail(msg);
            }
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Cleared on finish so the cancel button no longer flags a request that has completed.
        dialog.loginTask = null;
    }
}
