/*
 * Response handler for phone registration. onStart shows loading through the dialog's listener.
 * onSuccess shows a toast, passes the SdkUser to the listener and dismisses the dialog. onFailure
 * shows the server's message. onFinish hides loading and clears the dialog's request reference.
 */
package com.garnorio.ccpay.dialog;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.request.ResponseCallback;
import com.garnorio.ccpay.request.ResultPair;
import com.garnorio.ccpay.util.ToastUtils;
import com.garnorio.ccsdk.SdkUser;

/**
 * <p>
 * 手机注册请求的回调
 */
final class PhoneLoginRequestCallback extends ResponseCallback {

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

        // Loading is shown only when the dialog has a listener.
        if (this.dialog.listener != null) {
            this.dialog.listener.showLoading();
        }
    }

    /**
     * 注册成功
     */
    @Override
    public final void onSuccess(Object response) {
        // The response must be a ResultPair whose second element is an SdkUser; any other type
        // fails the cast below.
        super.onSuccess(response);

        // Success is reported only while the activity is not finishing.
        if (!CommonUtils.isActivityFinishing(dialog.mContext)) {
            ToastUtils.showLongToast(dialog.mContext, "注册成功");

            if (dialog.listener != null) {
                dialog.listener.onLoginSuccess((SdkUser) ((ResultPair) response).second);
                // dismiss() also hides loading and nulls listener, so onFinish then skips its own
                // hideLoading.
                dialog.dismiss();
            }
        }
    }

    @Override
    public final void onFailure(int errorCode, String errorMessage) {
        super.onFailure(errorCode, errorMessage);

        // The error text comes straight from the request layer and is shown only while the
        // activity is not finishing.
        if (!CommonUtils.isActivityFinishing(dialog.mContext)) {
            ToastUtils.showLongToast(dialog.mContext, errorMessage);
        }
    }

    @Override
    public final void onFinish() {
        super.onFinish();

        if (this.dialog.listener != null) {
            this.dialog.listener.hideLoading();
        }

        // Cleared after every outcome.
        this.dialog.registerRequest = null;
    }
}
