/*
 * Phone registration and login dialog that collects a phone number, an SMS code and a password,
 * then sends them as a RegisterByPhoneRequest. Callers set the title, preset phone, notice
 * visibility and a LoginStateListener through setters before initViews builds the views. The
 * submit listener validates the three inputs and calls requestRegister, whose
 * PhoneRegisterCallback2 drives the listener's loading, success and error steps. Closing through
 * the icon or the back key reports onLoginCancel. dismiss hides loading and drops the listener, so
 * late callbacks find it null.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnorio.ccpay.api.RegisterByPhoneRequest;
import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.util.InputViews;
import com.garnorio.ccpay.view.SecurityCode;

public class PhoneLoginDialog extends BaseDialog {

    private String title;
    /**
     * Defaults to true, so the notice shows unless a caller turns it off.
     */
    private boolean phoneNoticeVisible = true;

    private String mPhone;
    LoginStateListener listener;
    /**
     * Set while a registration request runs; PhoneRegisterCallback2 clears it in onFinish.
     */
    RegisterByPhoneRequest registerRequest;

    public PhoneLoginDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lion_dlg_login_phone;
    }

    @Override
    public void initViews(View view) {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        TextView titleView = (TextView) view.findViewById(R.id.lion_dlg_title);
        titleView.setText(title);

        TextView phoneNoticeView = (TextView) view.findViewById(R.id.lion_dlg_login_phone_notice);
        // The notice is hidden only when the flag is false and no phone was preset. For example,
        // setPhoneNoticeVisible(false) with a preset phone still shows it.
        if (!phoneNoticeVisible && TextUtils.isEmpty(mPhone)) {
            phoneNoticeView.setVisibility(View.GONE);
        } else {
            phoneNoticeView.setVisibility(View.VISIBLE);
        }

        EditText phoneView = (EditText) view.findViewById(R.id.lion_dlg_input_phone);
        EditText securityView = (EditText) view.findViewById(R.id.lion_dlg_input_security);
        EditText pwdView = (EditText) view.findViewById(R.id.lion_dlg_edit_account_pwd);
        TextView inGameView = (TextView) view.findViewById(R.id.lion_dlg_in_game_tv);
        TextView ccPayProtocolView = (TextView) view.findViewById(R.id.lion_dlg_ccpay_protocol_tv);
        ImageView closeIv = (ImageView) view.findViewById(R.id.lion_dlg_close_iv);
        ImageView clearPhoneView = (ImageView) view.findViewById(R.id.lion_dlg_iv_clear_phone);
        View pwdToggleView = view.findViewById(R.id.lion_dlg_input_scan_pwd);


        InputViews.bindPasswordToggle(pwdToggleView, pwdView);
        SecurityCode securityCode = (SecurityCode) view.findViewById(R.id.lion_dlg_get_security);
        // The string passed here differs from the one BindPhoneDialog passes.
        securityCode.setPhone("v3.user.sendRegisterSms");

        securityCode.setPhoneView(phoneView);
        // The preset phone is replaced by the result of lastElevenChars before it is shown, and
        // the field keeps that value.
        mPhone = InputViews.lastElevenChars(mPhone);
        phoneView.setText(mPhone);
        // Puts the cursor after the preset number so the user can edit from its end.
        InputViews.moveCursorToEnd(phoneView);
        InputViews.bindClearButton(clearPhoneView, phoneView);
        InputViews.bindClearVisibility(clearPhoneView, phoneView);

        InputViews.bindDefaultTextColor(phoneView);
        InputViews.bindDefaultTextColor(securityView);
        InputViews.bindDefaultTextColor(pwdView);

        inGameView.setOnClickListener(new PhoneLoginSubmitListener(this, phoneView, securityView, pwdView));
        ccPayProtocolView.setOnClickListener(new PhoneLoginAgreementListener(this));
        closeIv.setOnClickListener(new PhoneLoginCloseListener(this));
    }


    @Override
    public void onBackPressed() {
        // The cancel is reported before the base class closes the dialog, while the listener is
        // still set.
        if (listener != null) {
            listener.onLoginCancel();
        }
        super.onBackPressed();
    }

    public void setPhoneNoticeVisible(boolean visible) {
        phoneNoticeVisible = visible;
    }

    /**
     * 完成手机号码注册、登录
     */
    final void requestRegister(String phone, String code, String pwd) {
        // Each call creates and starts a new request and overwrites the stored reference. Nothing
        // here blocks a second tap while one request is running.
        this.registerRequest = new RegisterByPhoneRequest(this.mContext, phone, code, pwd, new PhoneRegisterCallback2(this));
        this.registerRequest.execute();
    }

    public void setPhone(String phone) {
        this.mPhone = phone;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setListener(LoginStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void dismiss() {
        // hideLoading is called in case a request is still showing its loading state; the listener
        // is then dropped so later callbacks skip it.
        super.dismiss();
        if (this.listener != null) {
            this.listener.hideLoading();
        }

        this.listener = null;
    }
}
