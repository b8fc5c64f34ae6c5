/*
 * Lets the forgot-password dialog's owner hear of a cancel or a verified code.
 */
package com.garnorio.ccpay.dialog;

/**
 * 忘记密码操作的回调
 */
public interface ForgotPasswordCallback {
    void onCancel();

    void onSmsVerified(String result, String phone, String securityCode);
}
