package com.garnorio.ccpay.dialog;

/**
 * SMS code entered in UpdatePhoneDialog (verifying the bound phone).
 */
public interface PhoneInputCallback {

    /**
     * 输入了验证码
     */
    void onPhoneEntered(String code);
}
