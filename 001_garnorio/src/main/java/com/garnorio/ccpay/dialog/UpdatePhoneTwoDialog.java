/*
 * Collects a new phone number and the SMS code sent to it, and passes both to a CaptchaCallback.
 * The SecurityCode view reads the number from phoneInput. UpdatePhoneTwoSureListener validates
 * both fields before calling onCaptchaEntered. This dialog keeps the default cancelable setting
 * and wires no close button. dismiss clears the listener.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.text.Selection;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.garnorio.ccpay.callback.CaptchaCallback;
import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.util.InputViews;
import com.garnorio.ccpay.view.SecurityCode;

public class UpdatePhoneTwoDialog extends BaseDialog {
    CaptchaCallback listener;

    public UpdatePhoneTwoDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lion_dlg_update_phone_two;
    }

    public void setListener(CaptchaCallback listener) {
        this.listener = listener;
    }

    @Override
    public void initViews(View view) {
        // Clearing FLAG_ALT_FOCUSABLE_IM allows the soft keyboard for the two inputs.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        EditText phoneInput = (EditText) findViewById(R.id.lion_dlg_input_phone);
        EditText codeInput = (EditText) findViewById(R.id.lion_dlg_input_security);

        TextView sureBtn = (TextView) findViewById(R.id.lion_dlg_tv_sure_bind);

        SecurityCode getSecurity = (SecurityCode) findViewById(R.id.lion_dlg_get_security);
        getSecurity.setPhoneView(phoneInput).setPhone("v3.user.sendUpdatePhoneSms");

        InputViews.bindDefaultTextColor((TextView) phoneInput);
        InputViews.bindDefaultTextColor((TextView) codeInput);

        // The cursor starts at the end of any existing phone text.
        Selection.setSelection(phoneInput.getEditableText(), phoneInput.length());

        sureBtn.setOnClickListener(new UpdatePhoneTwoSureListener(this,phoneInput,codeInput));
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (listener != null) {
            listener = null;
        }
    }
}
