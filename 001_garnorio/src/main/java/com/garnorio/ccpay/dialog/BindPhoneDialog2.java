/*
 * Collects a phone number and an SMS verification code to bind, and hands both to an
 * AccountCallback. The SecurityCode view requests the code for the number typed in phoneInput.
 * BindPhoneSureListener validates both fields before calling listener.onPhoneInput. The dialog
 * stays open after a submit, and dismiss clears the listener so later submits are dropped.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.text.Selection;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.garnorio.ccpay.callback.AccountCallback;
import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.util.InputViews;
import com.garnorio.ccpay.view.SecurityCode;

/**
 * 绑定手机
 */
public class BindPhoneDialog2 extends BaseDialog {

    AccountCallback listener;

    public BindPhoneDialog2(Context context) {
        super(context);
        // The dialog is not cancelable, so the back key does not close it; the close button does.
        setCancelable(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lion_dlg_bind_phone;
    }

    public void setListener(AccountCallback listener) {
        this.listener = listener;
    }

    @Override
    public void initViews(View view) {
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard appear for the dialog's text
        // fields.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        TextView sureBtn = (TextView) view.findViewById(R.id.lion_dlg_sure);
        sureBtn.setText(mContext.getString(R.string.lion_dlg_bind));

        EditText phoneInput = (EditText) view.findViewById(R.id.lion_dlg_input_phone);
        EditText codeInput = (EditText) view.findViewById(R.id.lion_dlg_input_security);

        SecurityCode getSecurity = (SecurityCode) view.findViewById(R.id.lion_dlg_get_security);
        getSecurity.setPhoneView(phoneInput).setPhone("v3.user.sendUpdatePhoneSms");

        InputViews.bindDefaultTextColor((TextView) phoneInput);
        InputViews.bindDefaultTextColor((TextView) codeInput);

        // Puts the cursor at the end of any text already in the phone field.
        Selection.setSelection(phoneInput.getEditableText(), phoneInput.length());
        sureBtn.setOnClickListener(new BindPhoneSureListener(this,phoneInput, codeInput));

        view.findViewById(R.id.lion_dlg_close).setOnClickListener(new BindPhoneCloseListener2(this));
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (listener != null) {
            listener = null;
        }
    }
}
