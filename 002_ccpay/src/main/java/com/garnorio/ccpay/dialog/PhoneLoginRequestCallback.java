package com.garnorio.ccpay.dialog;

import com.garnorio.ccpay.request.ApiCallback;
import com.garnorio.ccpay.util.ToastUtils;

/**
 * <p>
 * 手机注册请求的回调
 */
final class PhoneLoginRequestCallback extends ApiCallback {

    private PhoneLoginDialog dialog;

    PhoneLoginRequestCallback(PhoneLoginDialog dialog) {
        super();

        this.dialog = dialog;
    }

    /**
     * 请求开始
     */
    @Override
    public final void onStart() {
        super.onStart();

        // The loading dialog is shown only while a callback is set.
        if (this.dialog.callback != null) {
            this.dialog.callback.showLoading();
        }
    }

    /**
     * 注册成功
     */
    @Override
    public final void onSuccess(Object response) {
        super.onSuccess(response);

        // Success is reported only when isContextValid() is false.
        if (!dialog.isContextValid()) {
            ToastUtils.showLongToast(dialog.mContext, "注册成功");

            if (dialog.callback != null) {
                // getUserId, getToken and getUserName are passed as username, token and mobile.
                // This reads loginRequest, which onFinish clears.
                dialog.callback.onLoginSuccess(dialog.loginRequest.getUserId(), dialog.loginRequest.getToken(), dialog.loginRequest.getUserName());
                // dismiss() also hides loading and nulls callback, so onFinish then skips its own
                // dismissLoading.
                dialog.dismiss();
            }
        }
    }

    @Override
    public final void onFailure(int errorCode, String errorMessage) {
        super.onFailure(errorCode, errorMessage);

        if (!dialog.isContextValid()) {
            ToastUtils.showLongToast(dialog.mContext, errorMessage);
        }
    }

    @Override
    public final void onFinish() {
        super.onFinish();

        if (this.dialog.callback != null) {
            this.dialog.callback.dismissLoading();
        }

        // Clears the reference to the finished request.
        this.dialog.loginRequest = null;
    }
}
