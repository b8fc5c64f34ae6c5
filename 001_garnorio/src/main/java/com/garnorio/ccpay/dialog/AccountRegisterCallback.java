/*
 * Drives the loading state and outcome of a username registration sent by FastRegisterDialog.
 * Start shows loading, success shows a toast and hands the new SdkUser to the dialog's listener,
 * failure toasts the server message, and finish hides loading.
 */
package com.garnorio.ccpay.dialog;

import com.garnorio.ccpay.request.ResponseCallback;
import com.garnorio.ccpay.request.ResultPair;
import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.util.ToastUtil;
import com.garnorio.ccsdk.SdkUser;

class AccountRegisterCallback extends ResponseCallback {
    final FastRegisterDialog mDialog;

    AccountRegisterCallback(FastRegisterDialog fastRegisterDialog) {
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
        ResultPair resultPair = (ResultPair) obj;
        ToastUtil.showLongToast(this.mDialog.mContext, this.mDialog.getContext().getString(R.string.lion_toast_register_success));
        // The dialog is dismissed only when a listener exists. Dismiss also calls hideLoading and
        // nulls the listener, so a later onFinish finds no listener.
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
