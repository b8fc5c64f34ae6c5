/*
 * Response callback for the phone registration request started by PhoneLoginDialog. onStart and
 * onFinish show and hide the listener's loading state, and onFinish also clears the dialog's
 * request reference. On success it shows a toast, passes the SdkUser from the result's second
 * element to the listener, and dismisses the dialog. On failure it shows the message as a toast.
 */
package com.garnorio.ccpay.dialog;

import com.garnorio.ccpay.request.ResponseCallback;
import com.garnorio.ccpay.request.ResultPair;
import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.util.ToastUtil;
import com.garnorio.ccsdk.SdkUser;

class PhoneRegisterCallback2 extends ResponseCallback {
    final PhoneLoginDialog dialog;

    PhoneRegisterCallback2(PhoneLoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (this.dialog.listener != null) {
            this.dialog.listener.showLoading();
        }

    }

    @Override
    public void onSuccess(Object response) {
        super.onSuccess(response);
        // The response is expected to be a ResultPair whose second element is an SdkUser; any
        // other type throws ClassCastException.
        ResultPair result = (ResultPair) response;
        ToastUtil.showLongToast(this.dialog.mContext, this.dialog.mContext.getString(R.string.lion_toast_register_success));
        // The dialog is dismissed only when a listener is set. Without one, the success toast
        // appears but the dialog stays open.
        if (this.dialog.listener != null) {
            this.dialog.listener.onLoginSuccess((SdkUser) result.second);
            this.dialog.dismiss();
        }

    }

    @Override
    public void onFailure(int code, String msg) {
        super.onFailure(code, msg);
        ToastUtil.showLongToast(this.dialog.mContext, msg);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (this.dialog.listener != null) {
            this.dialog.listener.hideLoading();
        }

        // Cleared on every outcome so the dialog no longer holds a finished request.
        this.dialog.registerRequest = null;
    }

}
