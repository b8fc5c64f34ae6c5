/*
 * Holds a phone number and code captured earlier, so that once the captcha and phone code are
 * entered, all four values go together to the phone row's submitPhoneCode.
 */
package com.garnorio.ccpay.view.item;

import com.garnorio.ccpay.callback.CaptchaCallback;

/**
 * 图形验证码输入
 */
class CaptchaListener implements CaptchaCallback {

    final UserUpdatePhoneView phoneView;
    final String phone;
    final String code;

    CaptchaListener(UserUpdatePhoneView phoneView, String phone, String code) {
        this.phoneView = phoneView;
        this.phone = phone;
        this.code = code;
    }

    @Override
    public void onCaptchaEntered(String captcha, String phoneCode) {
        phoneView.submitPhoneCode(phoneView.getContext(), phone, code, captcha, phoneCode);
    }
}
