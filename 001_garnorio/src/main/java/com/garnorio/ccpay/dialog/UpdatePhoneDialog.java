/*
 * Shows the currently bound phone number, lets the user request an SMS code for it, and passes the
 * entered code to a PhoneInputCallback. The SecurityCode view is tied to the text view that shows
 * the number, so the code is requested for the current phone. UpdatePhoneSureListener validates
 * the code before calling onPhoneEntered, and the dialog stays open afterwards.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.util.InputViews;
import com.garnorio.ccpay.view.SecurityCode;

/**
 * 修改手机号
 */
public class UpdatePhoneDialog extends BaseDialog {

    PhoneInputCallback listener;
    private String phoneNumber;

    public UpdatePhoneDialog(Context context, String number) {
        super(context);
        this.phoneNumber = number;
        // The dialog is not cancelable, so the back key does not close it.
        setCancelable(false);
    }

    public void setListener(PhoneInputCallback listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lion_dlg_update_phone;
    }

    @Override
    public void initViews(View view) {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        ((TextView)findViewById(R.id.lion_dlg_tv_phone_notice)).setText(R.string.lion_dlg_bind_phone_notice_1);

        TextView bindNumTxt = (TextView) view.findViewById(R.id.lion_dlg_tv_bind_phonenum);
        // A null or empty number leaves the layout's own text in place.
        if (!TextUtils.isEmpty(phoneNumber)) {
            bindNumTxt.setText(phoneNumber);
        }

        EditText codeInput = (EditText) view.findViewById(R.id.lion_dlg_input_security);
        SecurityCode getSecurity = (SecurityCode) view.findViewById(R.id.lion_dlg_get_security);

        getSecurity.setPhoneView(bindNumTxt).setPhone("v3.user.sendSmsToCurrentPhone");
        InputViews.bindDefaultTextColor((TextView) codeInput);
        TextView sureBtn = (TextView) view.findViewById(R.id.lion_dlg_sure);
        sureBtn.setText(R.string.lion_dlg_bind_phone_notice_2);
        sureBtn.setOnClickListener(new UpdatePhoneSureListener(this,codeInput));

        view.findViewById(R.id.lion_dlg_close).setOnClickListener(new UpdatePhoneCloseListener(this));

    }

    @Override
    public void dismiss() {
        // Clearing the listener after dismissal turns any later submit into a no-op.
        super.dismiss();
        if (listener != null) {
            listener = null;
        }
    }
}
