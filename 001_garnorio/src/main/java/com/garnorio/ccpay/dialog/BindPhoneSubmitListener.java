/*
 * Submit handler of BindPhoneDialog. It checks the phone field, then the code field, and stops at
 * the first one that fails InputViews validation. When both pass, it hides the keyboard and passes
 * the phone and code to the dialog's listener, if one is still set.
 */
package com.garnorio.ccpay.dialog;

import com.garnorio.ccpay.adapter.CommonUtils;
import android.view.View;
import android.widget.EditText;

import com.garnorio.ccpay.util.InputViews;

class BindPhoneSubmitListener implements View.OnClickListener {

    final BindPhoneDialog dialog;
    final EditText phoneInput;
    final EditText securityInput;

    BindPhoneSubmitListener(BindPhoneDialog dialog, EditText phoneInput, EditText securityInput) {
        this.dialog = dialog;
        this.phoneInput = phoneInput;
        this.securityInput = securityInput;
    }

    @Override
    public void onClick(View v) {
        // The phone text is read before validation but is used only on the path where both checks
        // pass.
        String phone = InputViews.getText(phoneInput);
        boolean phoneOk = InputViews.validatePhone(phoneInput);
        if(!phoneOk) {
            phoneInput.setFocusable(true);
            phoneInput.setFocusableInTouchMode(true);
            return;
        } else {

            boolean securityOk = InputViews.validateVerificationCode(securityInput);
            if(!securityOk) {
                phoneInput.setFocusable(true);
                phoneInput.setFocusableInTouchMode(true);
                return;
            }

            String code = InputViews.getText(securityInput);
            CommonUtils.hideKeyboard(dialog.mContext, phoneInput);
            // The listener is null after dismiss, so a click that lands then is dropped.
            if(null != dialog.listener) {
                dialog.listener.onPhoneInput(phone, code);
            }

        }
    }

}
