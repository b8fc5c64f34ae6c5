/*
 * Asks twice for a new password for an account whose phone and verification code the caller
 * already holds, then sends a ResetPasswordByPhoneRequest. The constructor stores these values,
 * and ResetPwdConfirmListener reads mPhone and securityCode back from the fields when it submits.
 * The back arrow and the back key both report onCancel to the ResetPwdListener, and
 * ResetPwdCallback handles the response. dismiss clears the listener so that callbacks arriving
 * later skip it.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnorio.ccpay.request.protocol.ApiRequest;
import com.garnorio.ccpay.api.ResetPasswordByPhoneRequest;
import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.util.InputViews;

public class ResetPwdDialog extends BaseDialog {

    private String account;
    /**
     * Package-private so ResetPwdConfirmListener can pass it with securityCode to the request.
     */
    String mPhone;
    String securityCode;

    ResetPwdListener listener;

    public ResetPwdDialog(Context context, String account, String mPhone, String securityCode, ResetPwdListener listener) {
        super(context);
        this.account = account;
        this.mPhone = mPhone;
        this.listener = listener;
        this.securityCode = securityCode;
        // Outside touches do not close the dialog; the back key still does, through onBackPressed.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lion_dlg_login_forgot_pwd_2;
    }

    @Override
    public void onBackPressed() {
        // Cancel is reported before the base class closes the dialog, while the listener is still
        // set.
        if (listener != null) {
            listener.onCancel();
        }
        super.onBackPressed();
    }

    @Override
    protected void initViews(View view) {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        // Views are looked up on the dialog itself rather than on the passed view.
        TextView accountView = (TextView) findViewById(R.id.lion_dlg_pwd_account);
        // A null or empty account leaves the layout's own text in place.
        if (!TextUtils.isEmpty(account)) {
            String text = String.format(getContext().getString(R.string.lion_dlg_account), account);
            accountView.setText(text);
        }

        View pwdLayout1 = findViewById(R.id.lion_dlg_pwd_input_one_layout);
        // Both password rows share one layout, so the same ids repeat; searching inside each row
        // layout keeps the two fields apart.
        EditText pwdInput1 = (EditText) pwdLayout1.findViewById(R.id.lion_dlg_edit_account_pwd);
        View pwdLayout2 = findViewById(R.id.lion_dlg_pwd_input_again_layout);
        EditText pwdInput2 = (EditText) pwdLayout2.findViewById(R.id.lion_dlg_edit_account_pwd);

        TextView commitView = (TextView) findViewById(R.id.lion_dlg_tv_forget_pwd_commit);
        ImageView backView = (ImageView) findViewById(R.id.lion_dlg_iv_back);
        ImageView clearPwd1 = (ImageView) pwdLayout1.findViewById(R.id.lion_dlg_iv_clear_pwd);
        ImageView clearPwd2 = (ImageView) pwdLayout2.findViewById(R.id.lion_dlg_iv_clear_pwd);
        TextView tipsView = (TextView) findViewById(R.id.lion_dlg_forget_pwd_unbind_phone_tips);

        String tellNumber = ApiRequest.getServiceContact(mContext);
        // A fallback number is used when no service contact is available, so the notice is always
        // formatted with some value.
        if (TextUtils.isEmpty(tellNumber)) {
            tellNumber = "1234567890";
        }

        String tips = String.format(mContext.getString(R.string.lion_dlg_forgot_pwd_notice), tellNumber);
        tipsView.setText(tips);
        // Only the second field gets a different hint; the first keeps the hint from the shared
        // row layout.
        pwdInput2.setHint(R.string.lion_hint_pwd_second);

        InputViews.bindClearButton(clearPwd1, pwdInput1);
        InputViews.bindClearVisibility(clearPwd1, pwdInput1);

        InputViews.bindClearButton(clearPwd2, pwdInput2);
        InputViews.bindClearVisibility(clearPwd2, pwdInput2);
        InputViews.bindTextColor(pwdInput1, Color.BLACK);
        InputViews.bindTextColor(pwdInput2, Color.BLACK);
        commitView.setOnClickListener(new ResetPwdConfirmListener(this, pwdInput1, pwdInput2));
        backView.setOnClickListener(new ResetPwdBackListener(this));
    }

    final void requestResetPwd(String phone, String code, String pwd) {
        // The request is not kept in a field, so the dialog holds no reference to a request in
        // progress.
        final ResetPasswordByPhoneRequest request = new ResetPasswordByPhoneRequest(mContext, phone, code, pwd, new ResetPwdCallback(this));
        request.execute();
    }

    @Override
    public void dismiss() {
        // The listener is dropped after closing, so a later ResetPwdCallback success skips
        // onResetSuccess.
        super.dismiss();
        listener = null;
    }

}
