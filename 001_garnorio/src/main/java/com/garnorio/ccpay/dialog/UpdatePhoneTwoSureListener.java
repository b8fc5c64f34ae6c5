/*
 * Checks the phone field first, then the code field. The first failure makes that field focusable
 * and returns. When both pass, the keyboard is hidden and the trimmed phone and code go to
 * onCaptchaEntered. The dialog is not dismissed here, and once dismiss has cleared the listener
 * the click does nothing.
 */
package com.garnorio.ccpay.dialog;

import com.garnorio.ccpay.adapter.CommonUtils;
import android.view.View;
import android.widget.EditText;

import com.garnorio.ccpay.util.InputViews;

class UpdatePhoneTwoSureListener implements View.OnClickListener {
    final UpdatePhoneTwoDialog dialog;
    final EditText phoneInput;
    final EditText codeInput;

    UpdatePhoneTwoSureListener(UpdatePhoneTwoDialog dialog, EditText phoneInput, EditText codeInput) {
        this.dialog = dialog;
        this.phoneInput = phoneInput;
        this.codeInput = codeInput;
    }

    @Override
    public void onClick(View v) {
        if (!InputViews.validatePhone(phoneInput)) {
            phoneInput.setFocusable(true);
            phoneInput.setFocusableInTouchMode(true);
            return;
        }

        if (!InputViews.validateVerificationCode(codeInput)) {
            codeInput.setFocusable(true);
            codeInput.setFocusableInTouchMode(true);

            return;
        }

        String phone = phoneInput.getText().toString().trim();
        String code = codeInput.getText().toString().trim();
        CommonUtils.hideKeyboard(dialog.mContext, codeInput);
        if (dialog.listener != null) {
            dialog.listener.onCaptchaEntered(phone, code);
        }
    }
}
