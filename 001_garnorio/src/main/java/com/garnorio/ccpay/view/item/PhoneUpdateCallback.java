/*
 * Handles the identity verification reply in the phone change flow. On success it closes the
 * verify dialog and opens the captcha dialog with the stored phone and code. On failure it shows
 * the message as a toast on the stored context. onFinish calls the row's onCancel.
 */
package com.garnorio.ccpay.view.item;

import android.content.Context;

import com.garnorio.ccpay.request.ResponseCallback;
import com.garnorio.ccpay.util.ToastUtil;

/**
 * 验证身份
 */
class PhoneUpdateCallback extends ResponseCallback {

    final UserUpdatePhoneView phoneView;
    final String phone;
    final String code;
    final Context context;

    PhoneUpdateCallback(UserUpdatePhoneView phoneView, String phone, String code, Context context) {
        this.phoneView = phoneView;
        this.phone = phone;
        this.code = code;
        this.context = context;
    }

    @Override
    public void onSuccess(Object entity) {
        super.onSuccess(entity);
        // The verify dialog is closed before the captcha dialog is shown, so that only the captcha
        // step stays open.
        phoneView.dismissVerifyDialog();

        phoneView.showCaptchaDialog(phone, code);
    }

    @Override
    public void onFailure(int resultCode, String resultMessage) {
        super.onFailure(resultCode, resultMessage);

        ToastUtil.showLongToast(context, resultMessage);
    }

    @Override
    public void onFinish() {
        super.onFinish();

        phoneView.onCancel();

    }
}
