/*
 * Validates the new number and then the code, trims both and hides the keyboard. It then calls
 * UserCenterDialogManager.updatePhone with the old phone and old code from the listener together
 * with the new values.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;
import android.widget.EditText;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.request.api.account.UserCenterDialogManager;

final class UpdatePhoneVerifySubmitListener implements View.OnClickListener {
    private UpdatePhoneVerifyDialog dialog;
    private final EditText phoneInput;
    private final EditText codeInput;

    UpdatePhoneVerifySubmitListener(UpdatePhoneVerifyDialog dialog,
                                    EditText phoneInput,
                                    EditText codeInput) {
        this.dialog = dialog;
        this.phoneInput = phoneInput;
        this.codeInput = codeInput;
    }

    @Override
    public final void onClick(View view) {
        if (!CommonUtils.validatePhone(this.phoneInput)) {
            this.phoneInput.setFocusable(true);
            this.phoneInput.setFocusableInTouchMode(true);
        } else if (!CommonUtils.validateVerifyCode(this.codeInput)) {
            this.codeInput.setFocusable(true);
            this.codeInput.setFocusableInTouchMode(true);
        } else {
            // Trimmed only after validation has passed.
            String phone = this.phoneInput.getText().toString().trim();
            String code = this.codeInput.getText().toString().trim();
            CommonUtils.hideKeyboard(this.dialog.mContext, this.codeInput);
            if (this.dialog.listener != null) {
                PhoneVerifyDialogListener listener = this.dialog.listener;
                // oldPhone and oldCode come from the listener and are forwarded with the new
                // number, whereas BindPhoneSubmitListener passes null for both.
                UserCenterDialogManager.updatePhone(listener.manager, listener.manager.mContext,
                        listener.oldPhone, listener.oldCode, phone, code);
            }
        }
    }

}
