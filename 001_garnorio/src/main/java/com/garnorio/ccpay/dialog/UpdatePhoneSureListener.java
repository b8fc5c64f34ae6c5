/*
 * Validates the verification code from UpdatePhoneDialog. If the code is valid, it hides the
 * keyboard and passes the untrimmed text to the listener's onPhoneEntered. The field named
 * phoneInput holds the code input given to the constructor. An invalid code returns before the
 * listener is reached.
 */
package com.garnorio.ccpay.dialog;

import com.garnorio.ccpay.adapter.CommonUtils;
import android.view.View;
import android.widget.EditText;

import com.garnorio.ccpay.util.InputViews;

class UpdatePhoneSureListener implements View.OnClickListener {
    final UpdatePhoneDialog dialog;
    final EditText phoneInput;

    UpdatePhoneSureListener(UpdatePhoneDialog dialog, EditText codeInput) {
        this.dialog = dialog;
        this.phoneInput = codeInput;
    }

    @Override
    public void onClick(View v) {
        if (!InputViews.validateVerificationCode(phoneInput)) {
            phoneInput.setFocusable(true);
            phoneInput.setFocusableInTouchMode(true);
            return;
        }
        String code = phoneInput.getText().toString();
        CommonUtils.hideKeyboard(dialog.mContext, phoneInput);
        if (dialog.listener != null) {
            dialog.listener.onPhoneEntered(code);
        }
    }
}
