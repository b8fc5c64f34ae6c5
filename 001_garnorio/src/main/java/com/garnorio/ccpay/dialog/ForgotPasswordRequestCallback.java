/*
 * Receives the reset-password response. A non-empty string result is forwarded with the phone and
 * code to the dialog's ForgotPasswordCallback, and a failure shows the server message as a long
 * toast.
 */
package com.garnorio.ccpay.dialog;

import android.text.TextUtils;

import com.garnorio.ccpay.request.ResponseCallback;
import com.garnorio.ccpay.request.ResultPair;
import com.garnorio.ccpay.util.ToastUtil;

class ForgotPasswordRequestCallback extends ResponseCallback {
    final ForgotPasswordNextListener mListener;
    final String mPhone;
    final String mSecurityCode;

    ForgotPasswordRequestCallback(ForgotPasswordNextListener forgotPasswordNextListener, String phone, String securityCode) {
        this.mListener = forgotPasswordNextListener;
        this.mPhone = phone;
        this.mSecurityCode = securityCode;
    }

    @Override
    public void onSuccess(Object obj) {
        super.onSuccess(obj);
        String result = (String) ((ResultPair) obj).second;
        // Nothing is forwarded when the result is empty or the dialog was dismissed, since dismiss
        // nulls mCallback. The dialog stays open in either case.
        if (!(TextUtils.isEmpty(result) || this.mListener.mDialog.mCallback == null)) {
            this.mListener.mDialog.mCallback.onSmsVerified(result, this.mPhone, this.mSecurityCode);
        }
    }

    @Override
    public void onFailure(int i, String str) {
        ToastUtil.showLongToast(this.mListener.mDialog.getContext(), str);
    }
}
