/*
 * Passes the captcha and phone code to the phone row's submitPhoneCode with a null phone and code.
 * CaptchaListener differs because it passes the values it stored.
 */
package com.garnorio.ccpay.view.item;

import com.garnorio.ccpay.callback.AccountCallback;

/**
 * 提交手机动态码输入
 */
class PhoneCodeListener implements AccountCallback {

    final UserUpdatePhoneView phoneView;

    PhoneCodeListener(UserUpdatePhoneView phoneView) {
        this.phoneView = phoneView;
    }

    @Override
    public void onPhoneInput(String captcha, String phoneCode) {
        phoneView.submitPhoneCode(phoneView.getContext(), null, null, captcha, phoneCode);
    }
}
