/*
 * Shows a dialog that collects a phone number and an SMS verification code, in one of two modes
 * chosen by whether the SDK singleton already holds a phone. With no stored phone, the texts ask
 * the user to bind one. With a stored phone, the texts ask the user to verify it, and the phone
 * field is pre-filled and locked. The submit button hands both inputs to BindPhoneSubmitListener,
 * which validates them and reports to the AccountCallback set through setListener. The close
 * button only dismisses.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.garnorio.ccpay.callback.AccountCallback;
import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.sdk.SDK;
import com.garnorio.ccpay.util.InputViews;
import com.garnorio.ccpay.view.SecurityCode;

public class BindPhoneDialog extends BaseDialog {


    AccountCallback listener;

    public BindPhoneDialog(Context context) {
        super(context);
        // The back key and outside touches cannot close this dialog, so it ends only through the
        // close button or a caller's dismiss.
        this.setCancelable(false);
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
        // Clearing this window flag lets the soft keyboard serve the EditText fields inside the
        // dialog.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        TextView titleTextView = (TextView) view.findViewById(R.id.lion_dlg_title);
        TextView noticeView = (TextView) view.findViewById(R.id.lion_dlg_notice);
        TextView sureTextView = (TextView) view.findViewById(R.id.lion_dlg_sure);
        String userPhone = SDK.getInstance().getPhone();
        // An empty or null stored phone selects the bind texts; any other value selects the verify
        // texts.
        if(TextUtils.isEmpty(userPhone)) {
            noticeView.setText(mContext.getString(R.string.lion_text_gift_take_phone));
            titleTextView.setText(mContext.getString(R.string.lion_dlg_bind_phone));
            sureTextView.setText(mContext.getString(R.string.lion_dlg_bind));
        } else {
            noticeView.setText(mContext.getString(R.string.lion_text_gift_take_phone_had));
            titleTextView.setText(mContext.getString(R.string.lion_dlg_verify_bind_phone));
            sureTextView.setText(mContext.getString(R.string.lion_dlg_verify));
        }

        final EditText phoneView = (EditText) view.findViewById(R.id.lion_dlg_input_phone);
        // A known phone is shown with the cursor at its end and cannot be edited, so the user only
        // supplies the code.
        if(!TextUtils.isEmpty(userPhone)) {
            phoneView.setText(userPhone);
            phoneView.setSelection(userPhone.length());
            phoneView.setEnabled(false);
        }

        final EditText securityView = (EditText) view.findViewById(R.id.lion_dlg_input_security);
        final SecurityCode securityCode = (SecurityCode) view.findViewById(R.id.lion_dlg_get_security);
        // setPhoneView returns the SecurityCode itself, which lets setPhone be chained. The string
        // passed here differs from the one PhoneLoginDialog passes.
        securityCode.setPhoneView(phoneView).setPhone("v3.user.sendUpdatePhoneSms");


        InputViews.bindDefaultTextColor(phoneView);
        InputViews.bindDefaultTextColor(securityView);

        // Places the cursor after any existing text so typing appends to the number.
        Selection.setSelection(phoneView.getEditableText(), phoneView.length());
        sureTextView.setOnClickListener(new BindPhoneSubmitListener(this, phoneView, securityView));
        view.findViewById(R.id.lion_dlg_close).setOnClickListener(new BindPhoneCloseListener(this));
    }


    @Override
    public void dismiss() {
        super.dismiss();
        if(listener != null) {
            listener = null;
        }
    }

}
