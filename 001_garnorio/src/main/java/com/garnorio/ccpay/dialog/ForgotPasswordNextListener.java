/*
 * Handles the forgot-password next tap: the phone and the code are validated in that order, and
 * the first failure ends the tap. Valid values are sent in a ResetPasswordRequest whose callback
 * keeps the phone and code, so they can be passed on with the server's result.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garnorio.ccpay.request.api.ResetPasswordRequest;
import com.garnorio.ccpay.util.InputViews;

/**
 * 下一步点击事件
 */
class ForgotPasswordNextListener implements View.OnClickListener {
    final ForgotPasswordDialog mDialog;
    final EditText mPhoneInput;
    final EditText mSecurityInput;

    ForgotPasswordNextListener(ForgotPasswordDialog forgotPasswordDialog, EditText phoneInput, EditText securityInput) {
        this.mDialog = forgotPasswordDialog;
        this.mPhoneInput = phoneInput;
        this.mSecurityInput = securityInput;
    }

    @Override
    public void onClick(View view) {
        if (!InputViews.validatePhone((TextView) this.mPhoneInput)) {
            return;
        }
        if (!InputViews.validateVerificationCode(this.mSecurityInput)) {
            return;
        }
        String mSecurityCode = InputViews.getText(this.mSecurityInput);
        String mPhone = InputViews.getText(this.mPhoneInput);
        // The request uses the dialog's context, and ForgotPasswordRequestCallback handles the
        // response.
        new ResetPasswordRequest(this.mDialog.getContext(), mPhone, mSecurityCode, new ForgotPasswordRequestCallback(this, mPhone, mSecurityCode)).send();
    }
}
