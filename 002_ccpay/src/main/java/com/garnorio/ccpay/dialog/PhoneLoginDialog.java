/*
 * Dialog for registering with a phone number, an SMS code and a password. The title, phone, notice
 * flag and callback are read in initViews during the first creation, so their setters must run
 * before the first show. The login tap goes to PhoneLoginClickListener, which sends the request
 * with PhoneLoginRequestCallback. A back press reports cancel through the callback. dismiss asks
 * the callback to hide loading and then drops it.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.api.RegisterByPhoneRequest;
import com.garnorio.ccpay.view.SecurityCode;

/**
 * 手机号码，验证码登录
 */
public final class PhoneLoginDialog extends BaseDialog {

    /**
     * Applied unconditionally in initViews; a null title leaves the title text empty.
     */
    private String title;

    /**
     * 是否显示提示信息
     */
    private boolean showNotice = true;

    /**
     * 电话号码
     */
    private String phone;

    /**
     * Package-private so other classes in this package can reach it.
     */
    RegisterLoginCallback callback;

    RegisterByPhoneRequest loginRequest;

    public PhoneLoginDialog(Context context) {
        super(context);
    }

    @Override
    protected final String getLayoutName() {
        return "dlg_login_phone";
    }

    @Override
    public final void initViews(View view) {
        // Clearing this flag lets the soft keyboard appear for the inputs.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        TextView titleTv = (TextView)view.findViewById(getResourceId("dlg_title"));
        titleTv.setText(title);

        TextView noticeTextView = (TextView) view.findViewById(getResourceId("dlg_login_phone_notice"));
        // The notice is hidden only when showNotice is false and the phone is empty; a non-empty
        // phone keeps it visible.
        if (!showNotice && TextUtils.isEmpty(this.phone)){
            noticeTextView.setVisibility(View.GONE);
        } else {
            noticeTextView.setVisibility(View.VISIBLE);
        }

        EditText phoneInput = (EditText) view.findViewById(getResourceId("dlg_input_phone"));
        EditText securityInput = (EditText) view.findViewById(getResourceId("dlg_input_security"));
        EditText passwordInput = (EditText) view.findViewById(getResourceId("dlg_edit_account_pwd"));
        TextView inGameTV = (TextView) view.findViewById(getResourceId("dlg_in_game_tv"));
        TextView protocolTV = (TextView) view.findViewById(getResourceId("dlg_ccpay_protocol_tv"));
        ImageView closeIV = (ImageView) view.findViewById(getResourceId("dlg_colse_iv"));
        ImageView clearPhoneIV = (ImageView) view.findViewById(getResourceId("dlg_iv_clear_phone"));

        View passwordInputView =  (View) view.findViewById(getResourceId("dlg_input_scan_pwd"));

        CommonUtils.bindClearClickListener(passwordInputView, passwordInput);

        SecurityCode getSecurityLayout = (SecurityCode) view.findViewById(getResourceId("dlg_get_security"));
        // Sets the method string for the registration SMS and binds the sender to the phone input.
        getSecurityLayout.setApiMethod("v3.user.sendRegisterSms");
        getSecurityLayout.setPhoneInput(phoneInput);

        // 只保留最后 11 位
        this.phone = TextUtils.isEmpty(this.phone) ? "" : this.phone.length() > 11 ? this.phone.substring(this.phone.length() - 11) : this.phone;
        phoneInput.setText(this.phone);
        // Puts the cursor after the prefilled text.
        CommonUtils.moveCursorToEnd(phoneInput);

        CommonUtils.bindClickListener(clearPhoneIV, phoneInput);
        CommonUtils.bindTextWatcher(clearPhoneIV, phoneInput);

        CommonUtils.attachLengthWatcher(phoneInput);
        CommonUtils.attachLengthWatcher(securityInput);
        CommonUtils.attachLengthWatcher(passwordInput);

        inGameTV.setOnClickListener(new PhoneLoginClickListener(this, phoneInput, securityInput, passwordInput));
        protocolTV.setOnClickListener(new PhoneLoginProtocolListener(this));
        closeIV.setOnClickListener(new PhoneLoginCloseListener(this));
    }

    @Override
    public final void onBackPressed() {
        // Cancel is reported before super.onBackPressed. In the default cancelable case that call
        // goes on to dismiss, which clears the callback.
        if (this.callback != null) {
            this.callback.onLoginCancel();
        }

        super.onBackPressed();
    }

    /**
     * Read only in initViews, so it must be set before the first show.
     */
    public final void setNoticeVisible(boolean visible) {
        this.showNotice = visible;
    }

    /**
     * Trimmed to its last 11 characters in initViews.
     */
    public final void setPhone(String phone) {
        this.phone = phone;
    }

    public final void setTitle(String text) {
        this.title = text;
    }

    public final void setCallback(RegisterLoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void dismiss() {
        super.dismiss();

        if (this.callback != null) {
            // Hides any loading shown for this dialog before the callback reference is dropped.
            this.callback.dismissLoading();
        }
        this.callback = null;
    }
}
