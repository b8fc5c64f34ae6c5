/*
 * Handles the first step of changing the phone. It shows the bound number, requests a code to that
 * number, and hands the code to UpdatePhoneNextListener for a server check. The number passed to
 * the constructor is only displayed, and the code button reads it back from that text view.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.view.SecurityCode;

public final class UpdatePhoneDialog extends BaseDialog {
    PhoneBindDialogListener listener;
    private String phone;

    public UpdatePhoneDialog(Context context, String phone) {
        super(context);
        this.phone = phone;
    }

    public final void setListener(PhoneBindDialogListener listener) {
        this.listener = listener;
    }

    @Override
    final protected String getLayoutName() {
        return "dlg_update_phone";
    }

    @Override
    public final void initViews(View contentView) {
        getWindow().clearFlags(131072);
        ((TextView) this.findViewById(this.getResourceId("dlg_tv_phone_notice"))).setText("请先验证绑定的手机号，才可绑定新的手机号");
        TextView phoneView = (TextView) contentView.findViewById(getResourceId("dlg_tv_bind_phonenum"));
        // An empty number leaves the layout's own text in place.
        if (!TextUtils.isEmpty(this.phone)) {
            phoneView.setText(this.phone);
        }
        EditText codeInput = (EditText) contentView
                .findViewById(getResourceId("dlg_input_security"));
        SecurityCode codeView = (SecurityCode) contentView
                .findViewById(getResourceId("dlg_get_security"));
        // The SMS method targets the current phone, and the number comes from a read-only TextView
        // instead of an input.
        codeView.setPhoneView(phoneView).setSmsMethod("v3.user.sendSmsToCurrentPhone");
        CommonUtils.attachLengthWatcher(codeInput);
        TextView btnView = (TextView) contentView.findViewById(getResourceId("dlg_sure"));
        btnView.setText("下一步");
        // The listener reads this.listener when clicked.
        btnView.setOnClickListener(new UpdatePhoneNextListener(this, codeInput));
        contentView.findViewById(getResourceId("dlg_close"))
                .setOnClickListener(new UpdatePhoneCloseListener(this));
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        // Clearing the listener makes a later "next" click send no check request.
        if (this.listener != null) {
            this.listener = null;
        }
    }
}
