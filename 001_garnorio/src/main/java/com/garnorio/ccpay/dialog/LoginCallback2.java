/*
 * Receives the result of the LoginRequest started by LoginRunnable and reports it through the
 * listener of the owning LoginProgressDialog. On success it casts the data to a ResultPair and
 * passes its second element on as the SdkUser. On failure it shows the message as a long toast,
 * then forwards it.
 */
package com.garnorio.ccpay.dialog;

import com.garnorio.ccpay.request.ResponseCallback;
import com.garnorio.ccpay.request.ResultPair;
import com.garnorio.ccpay.util.ToastUtil;
import com.garnorio.ccsdk.SdkUser;

/**
 * 成功 错误的回调接口
 */
class LoginCallback2 extends ResponseCallback {
    final LoginRunnable parent;

    LoginCallback2(LoginRunnable r) {
        parent = r;
    }

    @Override
    public void onSuccess(Object data) {
        super.onSuccess(data);
        ResultPair resultPair = (ResultPair) data;
        if (null != parent.owner.listener) {
            parent.owner.listener.onLoginSuccess((SdkUser) resultPair.second);
        }
    }

    @Override
    public void onFailure(int code, String message) {
        super.onFailure(code, message);
        ToastUtil.showLongToast(parent.owner.mContext, message);
        if (null != parent.owner.listener) {
            parent.owner.listener.onLoginFail(message);
        }
    }
}
