/*
 * First step of password recovery. The user enters a phone number and an SMS code, and the next
 * view validates them and sends a reset request. A non-empty result is passed to the owner's
 * callback together with the phone and code. The callback is cleared on dismiss, so a response
 * that arrives afterwards is not forwarded, and both back and the back icon report onCancel first.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnorio.ccpay.request.protocol.ApiRequest;
import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.util.InputViews;
import com.garnorio.ccpay.view.SecurityCode;

public class ForgotPasswordDialog extends BaseDialog {
    private String mAccount;
    ForgotPasswordCallback mCallback;
    private String mPhone;

    public ForgotPasswordDialog(Context context, String account, String phone, ForgotPasswordCallback forgotPasswordCallback) {
        super(context);
        this.mAccount = account;
        this.mPhone = phone;
        this.mCallback = forgotPasswordCallback;
        // Touches outside the dialog do not close it.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lion_dlg_login_forgot_pwd;
    }

    @Override
    protected void initViews(View view) {
        getWindow().clearFlags(131072);

        // Views are looked up on the dialog itself, which works because BaseDialog sets the
        // content view before calling initViews.
        EditText phoneInput = (EditText) findViewById(R.id.lion_dlg_input_phone);
        EditText securityInput = (EditText) findViewById(R.id.lion_dlg_input_security);
        TextView nextView = (TextView) findViewById(R.id.lion_dlg_forget_pwd_next);
        TextView tipsView = (TextView) findViewById(R.id.lion_dlg_forget_pwd_unbind_phone_tips);
        SecurityCode securityCode = (SecurityCode) findViewById(R.id.lion_dlg_get_security);
        String contact = ApiRequest.getServiceContact(this.mContext);
        // A fixed string is shown when no service contact is available.
        if (TextUtils.isEmpty(contact)) {
            contact = "123456789";
        }
        tipsView.setText(String.format(this.mContext.getString(R.string.lion_dlg_forgot_pwd_notice), contact));
        ImageView backView = (ImageView) findViewById(R.id.lion_dlg_iv_back);
        phoneInput.setText(this.mPhone);
        ImageView clearView = (ImageView) findViewById(R.id.lion_dlg_iv_clear_phone);
        InputViews.bindClearButton(clearView, phoneInput);
        InputViews.bindClearVisibility(clearView, phoneInput);
        InputViews.bindDefaultTextColor((TextView) phoneInput);
        InputViews.bindDefaultTextColor((TextView) securityInput);
        // The SecurityCode view gets the phone input and the reset-password SMS method name.
        securityCode.setPhoneView(phoneInput).setPhone("v3.user.sendResetPasswordSms");
        nextView.setOnClickListener(new ForgotPasswordNextListener(this, phoneInput, securityInput));
        backView.setOnClickListener(new ForgotPasswordBackListener(this));
    }

    @Override
    public void dismiss() {
        super.dismiss();
        this.mCallback = null;
    }

    @Override
    public void onBackPressed() {
        // Reported before super.onBackPressed, because that call may dismiss the dialog and null
        // mCallback.
        if (this.mCallback != null) {
            this.mCallback.onCancel();
        }
        super.onBackPressed();
    }
}
