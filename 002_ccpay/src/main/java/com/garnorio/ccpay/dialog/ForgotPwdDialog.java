/*
 * Dialog for the first password-reset step, where the user enters a phone number and an SMS code.
 * initViews fills the phone field, wires the clear button, length watchers, code sender, and the
 * next and back listeners. ForgotPwdNextListener reads the session field at click time to open the
 * reset dialog. A back press reopens login through the session's manager. dismiss sets the session
 * to null, so later back presses and next clicks skip that navigation.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.view.SecurityCode;

/**
 * <p>
 * 忘记密码输入手机号码输入框
 */
public final class ForgotPwdDialog extends BaseDialog {

    /**
     * 电话号码
     */
    private String phone;

    /**
     * 登录会话
     */
    LoginSession session;

    /**
     * The phone argument only fills the input field; the user can edit it before continuing.
     */
    public ForgotPwdDialog(Context context, String phone, LoginSession session) {
        super(context);

        this.phone = phone;
        this.session = session;

        // Taps outside the dialog do not close it; it closes only through the back paths or
        // dismiss.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.lion_dlg_login_forgot_pwd;
    }

    @Override
    protected final void initViews(View view) {
        // Clearing this flag lets the soft keyboard appear for the EditTexts in this AlertDialog.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        EditText phoneEd = (EditText) findViewById(R.id.lion_dlg_input_phone);
        EditText securityEd = (EditText) findViewById(R.id.lion_dlg_input_security);
        TextView nextBtn = (TextView) findViewById(R.id.lion_dlg_forget_pwd_next);
        SecurityCode getSecurityLayout = (SecurityCode) findViewById(R.id.lion_dlg_get_security);
        ImageView backIv = (ImageView) findViewById(R.id.lion_dlg_iv_back);

        phoneEd.setText(phone);

        ImageView clearPhoneIV = (ImageView) findViewById(R.id.lion_dlg_iv_clear_phone);
        CommonUtils.bindClickListener(clearPhoneIV, phoneEd);
        CommonUtils.bindTextWatcher(clearPhoneIV, phoneEd);

        CommonUtils.attachLengthWatcher(phoneEd);
        CommonUtils.attachLengthWatcher(securityEd);

        // Binds the code sender to phoneEd and passes it the reset-SMS method string.
        getSecurityLayout.setPhoneView(phoneEd).setPhone("v3.user.sendResetPasswordSms");

        // The listener keeps this dialog, not the session, so it sees the session as it is at
        // click time.
        nextBtn.setOnClickListener(new ForgotPwdNextListener(this, phoneEd, securityEd));

        backIv.setOnClickListener(new ForgotPwdBackListener(this));
    }

    @Override
    public final void dismiss() {
        super.dismiss();

        // Cleared after the base cleanup; ForgotPwdNextListener and onBackPressed both check for
        // null.
        this.session = null;
    }

    @Override
    public final void onBackPressed() {
        if (this.session != null) {
            // The manager's tipDialog reference is cleared before showLogin, and the stored
            // account, password and callback are passed back unchanged.
            session.loginManager.tipDialog = null;
            session.loginManager.showLogin(session.context, session.account, session.password, session.callback);
        }

        super.onBackPressed();
    }
}
