/*
 * Login form dialog: initViews finds the account and password inputs, the saved-account list and
 * the action links, fills in the initial account and password, and attaches one listener object
 * per control. The field handled is shared state: the submit, register, forgot-password and
 * fast-register listeners set it to true. LoginDismissListener forwards the dismiss to
 * listener.onDismiss only while it is still false. So closing without acting reports a dismiss,
 * while any of those actions suppresses it.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnorio.ccpay.bean.SmsInfo;
import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.util.InputViews;
import com.garnorio.ccpay.widget.MoreAccountLayout;

public class LoginDialog extends BaseDialog {


	LoginCallback listener;
	/**
	 * Starts false in the constructor and is never reset in this class, so one action suppresses
	 * the dismiss report for the rest of this dialog's life.
	 */
	boolean handled;
	private String account;
	private String password;
	private SmsInfo mRegisterInfoBean;


	public LoginDialog(Context context, String account, String password, SmsInfo mRegisterInfoBean, LoginCallback listener) {
		super(context);
		this.account = account;
		this.password = password;
		this.mRegisterInfoBean = mRegisterInfoBean;
		this.listener = listener;
		handled = false;
		setOnDismissListener(new LoginDismissListener(this));
	}

	@Override
	protected int getLayoutId() {
		return R.layout.lion_dlg_login;
	}


	@Override
	protected void initViews(View bodyView) {
		// Clearing FLAG_ALT_FOCUSABLE_IM lets the dialog's text fields bring up the soft keyboard.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		setCanceledOnTouchOutside(false);

		final EditText account = (EditText) findViewById(R.id.lion_dlg_edit_input_account);
		final EditText password = (EditText) findViewById(R.id.lion_dlg_edit_account_pwd);
		final MoreAccountLayout accountLayout = (MoreAccountLayout) findViewById(R.id.lion_dlg_more_account_layout);
		final ImageView account_logo = (ImageView) findViewById(R.id.lion_dlg_iv_get_more);
		final ImageView iv_clear_input = (ImageView) findViewById(R.id.lion_dlg_iv_clear_input);
		final TextView tv_goto_game = (TextView) findViewById(R.id.lion_dlg_tv_goto_game);
		final TextView tv_goto_regiest = (TextView) findViewById(R.id.lion_dlg_goto_regiest);
		final TextView tv_goto_forget = (TextView) findViewById(R.id.lion_dlg_forgot_pwd);
		final TextView show_notices = (TextView) findViewById(R.id.lion_dlg_show_login_notices);
		final TextView register_fast = (TextView) findViewById(R.id.lion_dlg_register_fast);
		final TextView login_notice = (TextView) findViewById(R.id.lion_dlg_login_notice);
		final View close = findViewById(R.id.lion_dlg_login_close);

		if (TextUtils.isEmpty(this.account)) {
			show_notices.setVisibility(View.GONE);
		} else {
			show_notices.setVisibility(View.VISIBLE);
		}

		if (!accountLayout.hasAccount()) {
			account_logo.setVisibility(View.GONE);
		}

		account.addTextChangedListener(new EmptyClearWatcher(this, password));

		bodyView.setOnTouchListener(new AccountLayoutTouchListener(this, accountLayout));

		InputViews.bindClearButton(iv_clear_input, account);
		InputViews.bindClearVisibility(iv_clear_input, account);
		InputViews.bindDefaultTextColor(password);

		// The password is set before the account while the empty-account watcher is already
		// attached, so an empty or null initial account clears this password again.
		password.setText(this.password);
		account.setText(this.account);
		InputViews.moveCursorToEnd(account);

		// With no SmsInfo the notice keeps its layout text; otherwise isSendSms picks between the
		// two notice strings.
		if (mRegisterInfoBean != null) {
			login_notice.setText(mRegisterInfoBean.isSendSms() ? R.string.lion_dlg_login_notice : R.string.lion_dlg_login_notice_by_user);
		}
		close.setOnClickListener(new LoginCloseListener(this));
		account_logo.setOnClickListener(new AccountToggleListener(this, accountLayout, account));

		account_logo.setSelected(false);
		accountLayout.setOnItemSelectAction(new AccountSelectListener(this, account, password, accountLayout, account_logo, show_notices));
		tv_goto_game.setOnClickListener(new LoginSubmitListener(this, account, password));
		tv_goto_regiest.setOnClickListener(new GotoRegisterListener(this));
		tv_goto_forget.setOnClickListener(new ForgotPasswordListener(this));
		register_fast.setOnClickListener(new FastRegisterListener(this));
	}
}
