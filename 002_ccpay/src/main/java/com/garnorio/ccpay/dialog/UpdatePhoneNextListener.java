/*
 * On click it validates the code and hides the keyboard. When a listener is set, it stores a
 * CheckCurrentPhoneRequest in manager.checkPhoneRequest and sends it. CurrentPhoneCheckCallback
 * carries currentPhone and the code into the next step.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.api.CheckCurrentPhoneRequest;
import com.garnorio.ccpay.request.api.user.CurrentPhoneCheckCallback;
import com.garnorio.ccpay.request.api.account.UserCenterDialogManager;

final class UpdatePhoneNextListener implements View.OnClickListener {
    private UpdatePhoneDialog dialog;
    private final EditText codeInput;

    UpdatePhoneNextListener(UpdatePhoneDialog dialog, EditText codeInput) {
        this.dialog = dialog;
        this.codeInput = codeInput;
    }

    @Override
    public final void onClick(View view) {
        if (!CommonUtils.validateVerifyCode(this.codeInput)) {
            this.codeInput.setFocusable(true);
            this.codeInput.setFocusableInTouchMode(true);
            return;
        }
        // Unlike the other listeners here, the code is not trimmed.
        String code = this.codeInput.getText().toString();
        CommonUtils.hideKeyboard(this.dialog.mContext, this.codeInput);
        if (this.dialog.listener != null) {
            PhoneBindDialogListener listener = this.dialog.listener;
            UserCenterDialogManager manager = listener.manager;
            Context context = listener.manager.mContext;
            String currentPhone = listener.currentPhone;
            // The request is stored on the manager before sending, so the manager keeps a
            // reference while it runs.
            manager.checkPhoneRequest = new CheckCurrentPhoneRequest(context, code,
                    new CurrentPhoneCheckCallback(manager, currentPhone, code, context));
            manager.checkPhoneRequest.send();
        }
    }
}
