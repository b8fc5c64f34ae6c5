/*
 * Drives loading and outcome for phone registration from FastRegisterDialog. Start shows the
 * listener's loading state, success shows a toast and passes the new SdkUser to the listener,
 * failure toasts the server message, and finish hides loading.
 */
package com.garnorio.ccpay.dialog;

import com.garnorio.ccpay.request.ResponseCallback;
import com.garnorio.ccpay.request.ResultPair;
import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.util.ToastUtil;
import com.garnorio.ccsdk.SdkUser;

/**
 * 手机注册的回调
 */
class PhoneRegisterCallback extends ResponseCallback {
    final FastRegisterDialog mDialog;

    PhoneRegisterCallback(FastRegisterDialog fastRegisterDialog) {
        this.mDialog = fastRegisterDialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (this.mDialog.mListener != null) {
            this.mDialog.mListener.showLoading();
        }
    }

    @Override
    public void onSuccess(Object obj) {
        super.onSuccess(obj);
        ToastUtil.showLongToast(this.mDialog.mContext, this.mDialog.getContext().getString(R.string.lion_toast_register_success));
        // resultPair.second must be the SdkUser. The dialog is dismissed only when a listener
        // exists, and dismiss itself hides loading and nulls the listener, so onFinish then skips
        // its hideLoading.
        ResultPair resultPair = (ResultPair) obj;
        if (this.mDialog.mListener != null) {
            this.mDialog.mListener.onLoginSuccess((SdkUser) resultPair.second);
            this.mDialog.dismiss();
        }
    }

    @Override
    public void onFailure(int i, String str) {
        super.onFailure(i, str);
        ToastUtil.showLongToast(this.mDialog.mContext, str);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (this.mDialog.mListener != null) {
            this.mDialog.mListener.hideLoading();
        }
    }
}
