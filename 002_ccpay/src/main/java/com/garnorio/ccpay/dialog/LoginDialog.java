/*
 * Builds the account and password login form. It prefills the given credentials, wires the
 * saved-account dropdown, the clear button and the input watchers, and routes each button to a
 * listener that sets handled and calls LoginActions. The dismiss listener installed in the
 * constructor checks handled, so closing the dialog reports a cancel only when no action button
 * was used. listener and handled are shared state that those package-level listeners read and
 * write.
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
import com.garnorio.ccpay.widget.AccountFormFiller;
import com.garnorio.ccpay.widget.MoreAccountLayout;

/**
 * 显示登录对话框
 */
public final class LoginDialog extends BaseDialog {
    /**
     * listener and handled are package-visible so the click listeners and the dismiss listener
     * in this package can read and set them.
     */
    LoginActions listener;
    // 登录动作是否已经处理
    boolean handled;
    private String account;
    private String password;

    public LoginDialog(Context context, String account, String password, LoginActions listener) {
        super(context);
        this.account = account;
        this.password = password;
        this.listener = listener;
        // Starts false for each instance; DialogManager builds a new LoginDialog on every
        // showLogin, so the flag does not carry over between showings.
        this.handled = false;
        setOnDismissListener(new LoginDialogDismissListener(this));
    }

    @Override
    protected String getLayoutName() {
        return "dlg_login";
    }

    @Override
    protected void initViews(View contentView) {
        // 清除该标志, 使输入框可以弹出软键盘
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // A touch outside the form cannot dismiss it and so cannot trigger the cancel report.
        setCanceledOnTouchOutside(false);
        EditText accountEdit = (EditText) findViewById(getResourceId("dlg_edit_input_account"));
        EditText pwdEdit = (EditText) findViewById(getResourceId("dlg_edit_account_pwd"));
        MoreAccountLayout accountLayout = (MoreAccountLayout) findViewById(getResourceId("dlg_more_account_layout"));
        ImageView ivGetMore = (ImageView) findViewById(getResourceId("dlg_iv_get_more"));
        ImageView ivClear = (ImageView) findViewById(getResourceId("dlg_iv_clear_input"));
        TextView gotoGameView = (TextView) findViewById(getResourceId("dlg_tv_goto_game"));
        TextView tvRegister = (TextView) findViewById(getResourceId("dlg_goto_regiest"));
        TextView forgetPwdActionView = (TextView) findViewById(getResourceId("dlg_forgot_pwd"));
        TextView noticesView = (TextView) findViewById(getResourceId("dlg_show_login_notices"));
        TextView switchToFastLoginView = (TextView) findViewById(getResourceId("dlg_register_fast"));
        // The notice view is shown only when an account was prefilled.
        if (!TextUtils.isEmpty(account)) {
            noticesView.setVisibility(View.VISIBLE);
        } else {
            noticesView.setVisibility(View.GONE);
        }
        // 初始化
        if (!accountLayout.hasAccount()) {
            // The arrow is hidden when there are no saved accounts; AccountToggleListener still
            // guards that case with a toast.
            ivGetMore.setVisibility(View.GONE);
        }
        // Emptying the account field also empties the password, so a password never stays behind
        // once its account is erased.
        accountEdit.addTextChangedListener(new PasswordClearWatcher(pwdEdit));
        contentView.setOnTouchListener(new AccountLayoutTouchListener(accountLayout));
        // 帐号输入栏清空
        CommonUtils.bindClickListener(ivClear, accountEdit);
        CommonUtils.bindTextWatcher(ivClear, accountEdit);
        CommonUtils.attachLengthWatcher(pwdEdit);
        // 置入预填内容
        pwdEdit.setText(password);
        accountEdit.setText(account);
        CommonUtils.moveCursorToEnd(accountEdit);

        // 显示/隐藏 已登录账号
        ivGetMore.setOnClickListener(new AccountToggleListener(this, accountLayout, accountEdit));
        // The arrow starts unselected to match the hidden dropdown; AccountToggleListener flips it
        // on each open or close.
        ivGetMore.setSelected(false);
        accountLayout.setOnItemSelectAction(new AccountFormFiller(accountEdit, pwdEdit, accountLayout, ivGetMore, noticesView));
        // The submit, register, forgot-password and fast-login listeners each set handled before
        // calling LoginActions, so the dismissal those actions cause is not reported as a cancel.
        gotoGameView.setOnClickListener(new LoginSubmitListener(this, accountEdit, pwdEdit));
        tvRegister.setOnClickListener(new RegisterClickListener(this));
        forgetPwdActionView.setOnClickListener(new ForgotPasswordClickListener(this));
        switchToFastLoginView.setOnClickListener(new FastRegisterClickListener(this));
    }
}
