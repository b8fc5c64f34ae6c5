package com.garnorio.ccpay.dialog;

import com.garnorio.ccpay.request.ApiCallback;
import com.garnorio.ccpay.util.ToastUtils;

/**
 * 帐号登录 - 请求回调
 * */
final class LoginProgressCallback extends ApiCallback {
    private LoginProgressDialog dialog;

    LoginProgressCallback(LoginProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(Object data) {
        super.onSuccess(data);
        if (!dialog.isContextValid()) {
            ToastUtils.showShortToast(dialog.mContext, "登录成功");
            if (dialog.callback != null) {
                // User id, token and name are read from loginTask, so it must still be set when
                // this runs.
                dialog.callback.onLoginSuccess(dialog.loginTask.getUserId(), dialog.loginTask.getToken(), dialog.loginTask.getUserName
                        ());
            }
        }
    }

    @Override
    public void onFailure(int code, String msg) {
        super.onFailure(code, msg);
        // A failure shows the returned message, and onLoginFail reopens the login dialog.
        if (!dialog.isContextValid()) {
            ToastUtils.showLongToast(dialog.mContext, msg);
            if (dialog.callback != null) {
                dialog.callback.onLoginFail();
            }
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Clearing loginTask lets the cancel button skip a finished request.
        dialog.loginTask = null;
    }
}
