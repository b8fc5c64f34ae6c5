/*
 * Validates the phone field of BindPhoneDialog2 and then its code field. When both pass, it hides
 * the keyboard and passes the phone and code to the dialog's listener. A failed check returns
 * early, so the listener never receives input that failed validation. The dialog is not dismissed
 * here.
 */
package com.garnorio.ccpay.dialog;

import com.garnorio.ccpay.adapter.CommonUtils;
import android.view.View;
import android.widget.EditText;

import com.garnorio.ccpay.util.InputViews;

class BindPhoneSureListener implements View.OnClickListener {
    final BindPhoneDialog2 dialog;
    final EditText phoneInput;
    final EditText codeInput;

    BindPhoneSureListener(BindPhoneDialog2 dialog, EditText phoneInput, EditText codeInput) {
        this.dialog = dialog;
        this.phoneInput = phoneInput;
        this.codeInput = codeInput;
    }

    @Override
    public void onClick(View v) {
        // The phone is read before validation, but it only reaches the listener after both checks
        // pass.
        String phone = InputViews.getText(phoneInput);
        if (!InputViews.validatePhone(phoneInput)) {
            phoneInput.setFocusable(true);
            phoneInput.setFocusableInTouchMode(true);
            return;
        }

        if (!InputViews.validateVerificationCode(codeInput)) {
            phoneInput.setFocusable(true);
            phoneInput.setFocusableInTouchMode(true);
            return;
        }

        String loginCode = InputViews.getText(codeInput);

        CommonUtils.hideKeyboard(dialog.mContext, phoneInput);// 隐藏键盘
        if (null != dialog.listener) {
            dialog.listener.onPhoneInput(phone, loginCode);
        }
    }
}
