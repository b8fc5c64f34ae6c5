/*
 * Second password-reset step, with two password fields, a commit button and a back button. The
 * dialog holds the phone and code from the first step, a session used for navigation, and the
 * request in progress. A back press clears the manager's secondary dialog reference and reopens
 * the tip dialog with the session's data. dismiss drops the session and the request reference.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.api.ResetPasswordByPhoneRequest;
import com.garnorio.ccpay.sdk.R;

/**
 * <p>
 * 重置密码的输入框
 */
public final class ResetPasswordDialog extends BaseDialog {

    /**
     * 登录账号
     */
    String account;

    /**
     * Holds the SMS code passed in by ForgotPwdNextListener; it is sent as the second request
     * argument.
     */
    String newPassword;

    /**
     * 重置密码的会话内容
     */
    ResetPasswordSession session;

    /**
     * 重置密码的请求
     */
    ResetPasswordByPhoneRequest resetRequest;

    public ResetPasswordDialog(Context context, String account, String newPassword, ResetPasswordSession session) {
        super(context);

        this.account = account;
        this.session = session;
        this.newPassword = newPassword;

        // Taps outside the dialog do not close it.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.lion_dlg_login_forgot_pwd_2;
    }

    @Override
    public final void onBackPressed() {
        if (this.session != null) {
            // Cleared before showTip, so the next forward step builds a new reset dialog.
            this.session.loginManager.secondaryDialog = null;
            this.session.loginManager.showTip(session.context, session.account, session.password, session.phone, session.callback);
        }

        super.onBackPressed();
    }

    @Override
    protected final void initViews(View view) {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        // Both containers hold the same inner ids, so each EditText and clear icon is looked up
        // inside its own container to get distinct views.
        View pwdOne = findViewById(R.id.lion_dlg_pwd_input_one_layout);
        View pwdTwo = findViewById(R.id.lion_dlg_pwd_input_again_layout);

        EditText oneEd = (EditText) pwdOne.findViewById(R.id.lion_dlg_edit_account_pwd);
        EditText twoEd = (EditText) pwdTwo.findViewById(R.id.lion_dlg_edit_account_pwd);
        TextView commitBtn = (TextView) findViewById(R.id.lion_dlg_tv_forget_pwd_commit);
        ImageView backIv = (ImageView) findViewById(R.id.lion_dlg_iv_back);

        ImageView oneClearIV = (ImageView) pwdOne.findViewById(R.id.lion_dlg_iv_clear_pwd);
        ImageView twoClearIV = (ImageView) pwdTwo.findViewById(R.id.lion_dlg_iv_clear_pwd);

        // Only the second field's hint is changed; the first keeps the layout's hint.
        twoEd.setHint("再次输入密码");

        CommonUtils.bindClickListener(oneClearIV, oneEd);
        CommonUtils.bindTextWatcher(oneClearIV, oneEd);

        CommonUtils.bindClickListener(twoClearIV, twoEd);
        CommonUtils.bindTextWatcher(twoClearIV, twoEd);

        CommonUtils.attachLengthWatcher(oneEd);
        CommonUtils.attachLengthWatcher(twoEd);

        commitBtn.setOnClickListener(new ResetPasswordClickListener(this, oneEd, twoEd));

        backIv.setOnClickListener(new ResetPasswordBackListener(this));
    }

    @Override
    public final void dismiss() {
        super.dismiss();

        this.session = null;
        // Also cleared in ResetPasswordCallback.onFinish; after this, the back listener finds no
        // request to flag.
        this.resetRequest = null;
    }
}
