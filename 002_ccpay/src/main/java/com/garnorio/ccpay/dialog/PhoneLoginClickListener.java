/*
 * Click handler for the phone registration button. It validates the phone, code and password
 * fields in turn, then stores and sends a RegisterByPhoneRequest whose results go to
 * PhoneLoginRequestCallback.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;
import android.widget.EditText;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.api.RegisterByPhoneRequest;

/**
 * <p>
 * 点击登录
 */
final class PhoneLoginClickListener implements View.OnClickListener {

    private PhoneLoginDialog dialog;
    private final EditText phoneInput;
    private final EditText securityInput;
    private final EditText passwordInput;

    PhoneLoginClickListener(PhoneLoginDialog dialog, EditText phoneInput, EditText securityInput, EditText passwordInput) {
        super();
        this.dialog = dialog;
        this.phoneInput = phoneInput;
        this.securityInput = securityInput;
        this.passwordInput = passwordInput;
    }

    @Override
    public final void onClick(View v) {
        // The order is phone, then code, then password; the first failed check ends the click.
        if (!CommonUtils.validatePhone(phoneInput)) {
            return ;
        }

        if (!CommonUtils.validateVerifyCode(securityInput)) {
            return;
        }

        if (!CommonUtils.validatePassword(passwordInput)) {
            return;
        }

        // Trimming also removes leading and trailing spaces from the password before it is sent.
        String phone = CommonUtils.getTrimmedText(this.phoneInput);
        String securityCode = CommonUtils.getTrimmedText(this.securityInput);
        String password = CommonUtils.getTrimmedText(this.passwordInput);

        // Each click replaces the dialog's stored request; PhoneLoginRequestCallback sets it back
        // to null in onFinish.
        dialog.registerRequest = new RegisterByPhoneRequest(dialog.mContext, phone, securityCode, password, new PhoneLoginRequestCallback(dialog));
        dialog.registerRequest.send();
    }

}
