/*
 * Submit handler for PhoneLoginDialog. It validates the phone, code and password in that order
 * through InputViews and returns at the first failure. Only when all three pass does it read the
 * texts and call requestRegister.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;
import android.widget.EditText;

import com.garnorio.ccpay.util.InputViews;

class PhoneLoginSubmitListener implements View.OnClickListener {

    final EditText phoneInput;
    final EditText securityInput;
    final EditText pwdInput;
    final PhoneLoginDialog dialog;

    PhoneLoginSubmitListener(PhoneLoginDialog phoneLoginDialog, EditText phoneInput, EditText securityInput, EditText pwdInput) {
        this.dialog = phoneLoginDialog;
        this.phoneInput = phoneInput;
        this.securityInput = securityInput;
        this.pwdInput = pwdInput;
    }

    @Override
    public void onClick(View view) {
        if (!InputViews.validatePhone(this.phoneInput)) {
            return;
        }

        if (!InputViews.validateVerificationCode(this.securityInput)) {
            return;
        }

        if (!InputViews.validatePassword(this.pwdInput)) {
            return;
        }

        // The texts are read only after all checks pass, so requestRegister never receives input
        // that failed validation.
        String text = InputViews.getText(phoneInput);
        String text2 = InputViews.getText(securityInput);
        String text3 = InputViews.getText(pwdInput);
        this.dialog.requestRegister(text, text2, text3);
    }

}
