/*
 * Handles the second step of changing the phone, with a new-number input, a code input, a code
 * button that sends to that new number, and a confirm button. initViews sets no close button.
 * Views are looked up through the dialog's own findViewById instead of contentView.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.text.Selection;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.view.SecurityCode;

public final class UpdatePhoneVerifyDialog extends BaseDialog {
    PhoneVerifyDialogListener listener;

    public UpdatePhoneVerifyDialog(Context context) {
        super(context);
    }

    @Override
    protected final String getLayoutName() {
        return "dlg_update_phone_two";
    }

    public final void setListener(PhoneVerifyDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public final void initViews(View contentView) {
        this.getWindow().clearFlags(131072);
        EditText phoneInput = (EditText) this.findViewById(this.getResourceId("dlg_input_phone"));
        EditText codeInput = (EditText) this.findViewById(this.getResourceId("dlg_input_security"));
        TextView btnView = (TextView) this.findViewById(this.getResourceId("dlg_tv_sure_bind"));
        SecurityCode codeView = (SecurityCode) this.findViewById(this.getResourceId("dlg_get_security"));
        // Same SMS method as BindPhoneDialog, using the number typed in phoneInput.
        codeView.setPhoneView(phoneInput).setSmsMethod("v3.user.sendUpdatePhoneSms");
        CommonUtils.attachLengthWatcher(phoneInput);
        CommonUtils.attachLengthWatcher(codeInput);
        // Moves the cursor to the end of any prefilled number.
        Selection.setSelection(phoneInput.getEditableText(), phoneInput.length());
        // The confirm listener reads listener when clicked.
        btnView.setOnClickListener(new UpdatePhoneVerifySubmitListener(this, phoneInput, codeInput));
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        // Clearing the listener makes a later confirm send nothing.
        if (this.listener != null) {
            this.listener = null;
        }
    }
}
