/*
 * Shows a form for binding a phone number, with a phone field, a verification code field, a button
 * that requests a code by SMS, a submit button and a close button. initViews connects the views to
 * listeners in this package, and those listeners read the listener field when clicked. dismiss
 * clears that field, so a click after dismissal sends no request.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.text.Selection;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.view.SecurityCode;

public final class BindPhoneDialog extends BaseDialog {
    MessageDialogListener listener;

    public BindPhoneDialog(Context context) {
        super(context);
    }

    @Override
    final protected String getLayoutName() {
        return "dlg_bind_phone";
    }

    public final void setListener(MessageDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public final void initViews(View contentView) {
        // Clears a window flag, given as a raw value, before the inputs are used; every input
        // dialog in this package makes the same call first.
        getWindow().clearFlags(131072);
        TextView btnView = (TextView) contentView.findViewById(getResourceId("dlg_sure"));
        btnView.setText("绑定");
        EditText phoneInput = (EditText) contentView
                .findViewById(getResourceId("dlg_input_phone"));
        EditText codeInput = (EditText) contentView
                .findViewById(getResourceId("dlg_input_security"));
        SecurityCode codeView = (SecurityCode) contentView
                .findViewById(getResourceId("dlg_get_security"));
        // The code button takes its number from phoneInput and requests the SMS through the named
        // server method.
        codeView.setPhoneView(phoneInput).setSmsMethod("v3.user.sendUpdatePhoneSms");
        CommonUtils.attachLengthWatcher(phoneInput);
        CommonUtils.attachLengthWatcher(codeInput);
        // Moves the cursor to the end of any prefilled number.
        Selection.setSelection(phoneInput.getEditableText(), phoneInput.length());
        // The submit listener reads this.listener at click time, so a listener set after initViews
        // still takes effect.
        btnView.setOnClickListener(new BindPhoneSubmitListener(this, phoneInput, codeInput));
        contentView.findViewById(getResourceId("dlg_close"))
                .setOnClickListener(new BindPhoneCloseListener(this));
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        if (this.listener != null) {
            this.listener = null;
        }
    }
}
