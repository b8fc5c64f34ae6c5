/*
 * Non-cancelable progress dialog shown while a login runs. loginAfterDelay stores a callback and
 * posts a LoginRunnable to run three seconds later. The go-to-login text gets a
 * ProgressCancelListener.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garnorio.ccpay.api.LoginRequest;
import com.garnorio.ccpay.sdk.R;

public class LoginProgressDialog extends BaseDialog {

	private String content;
	PhoneLoginCallback listener;
	/** The request of the 002 helpers (LoginProgressTimeoutTask sends it); loginAfterDelay's LoginRunnable makes its own. */
	LoginRequest loginTask;
	private TextView noticeText;


	public LoginProgressDialog(Context context, String content) {
		super(context);
		this.content = content;
		setCancelable(false);
		setCanceledOnTouchOutside(false);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.lion_dlg_login_ing;
	}


	@Override
	protected void initViews(View bodyView) {
		noticeText = (TextView) bodyView.findViewById(R.id.lion_dlg_tv_loading_notices);
		if (!TextUtils.isEmpty(this.content)) {
			noticeText.setText(this.content);
		}
		((TextView) bodyView.findViewById(R.id.lion_dlg_tv_goto_login)).setOnClickListener(new ProgressCancelListener(this));
	}

	public void loginAfterDelay(String account, String password, PhoneLoginCallback l) {
		this.listener = l;
		// 3000L is the delay in milliseconds, three seconds, before the account and password are
		// handed to LoginRunnable.
		postDelayed(new LoginRunnable(this, account, password), 3000L);
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// Clearing listener on dismiss means anything that reads it after dismissal finds null.
		this.noticeText = null;
		this.listener = null;
	}

	@Override
	public void cancel() {
		super.cancel();
	}
}
