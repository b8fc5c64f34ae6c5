/*
 * Validates the bind-phone form on click and, when both fields pass, sends the number and code to
 * UserCenterDialogManager.updatePhone. If a field fails, that field is made focusable and nothing
 * is sent.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;
import android.widget.EditText;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.request.api.account.UserCenterDialogManager;

final class BindPhoneSubmitListener implements View.OnClickListener {
    private BindPhoneDialog dialog;
    private final EditText phoneInput;
    private final EditText codeInput;

    BindPhoneSubmitListener(BindPhoneDialog dialog, EditText phoneInput, EditText codeInput) {
        this.dialog = dialog;
        this.phoneInput = phoneInput;
        this.codeInput = codeInput;
    }

    @Override
    public final void onClick(View view) {
        // Read before validation, but used only in the final branch.
        String phone = CommonUtils.getTrimmedText(this.phoneInput);
        if (!CommonUtils.validatePhone(this.phoneInput)) {
            this.phoneInput.setFocusable(true);
            this.phoneInput.setFocusableInTouchMode(true);
        } else if (!CommonUtils.validateVerifyCode(this.codeInput)) {
            this.codeInput.setFocusable(true);
            this.codeInput.setFocusableInTouchMode(true);
        } else {
            String code = CommonUtils.getTrimmedText(this.codeInput);
            // The keyboard is hidden even when no listener is set and no request follows.
            CommonUtils.hideKeyboard(this.dialog.mContext, this.phoneInput);
            if (this.dialog.listener != null) {
                MessageDialogListener listener = this.dialog.listener;
                // Passes null for the old phone and old code, unlike
                // UpdatePhoneVerifySubmitListener, which forwards the values from the earlier
                // verification step.
                UserCenterDialogManager.updatePhone(listener.manager, listener.manager.mContext,
                        null, null, phone, code);
            }
        }
    }
}
