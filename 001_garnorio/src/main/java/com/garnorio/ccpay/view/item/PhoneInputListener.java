/*
 * Holds the phone number typed earlier and, once the captcha is entered, submits both through the
 * phone row's submitPhone with the row's context.
 */
package com.garnorio.ccpay.view.item;

import com.garnorio.ccpay.dialog.PhoneInputCallback;

/**
 * 保存手机号
 */
class PhoneInputListener implements PhoneInputCallback {

    final UserUpdatePhoneView phoneView;
    final String phone;

    PhoneInputListener(UserUpdatePhoneView phoneView, String phone) {
        this.phoneView = phoneView;
        this.phone = phone;
    }

    @Override
    public void onPhoneEntered(String captcha) {
        phoneView.submitPhone(phoneView.getContext(), phone, captcha);
    }
}
