/*
 * Shows an editable account field, prefilled with the value given to setAccount, and on confirm
 * hands the trimmed text to the AccountInputListener and closes. setAccount and setListener must
 * be called before initViews builds the views, since the prefill and the handlers read those
 * fields.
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
import com.garnorio.ccpay.util.InputUtils;
import com.garnorio.pay.sdk.user.R;

/**
 * 切换充值账号的对话框
 */
public class RechargeAccountDialog extends BaseDialog {
	
	// 账号
	private String account;
	// 回调
	private AccountInputListener listener;
	
	public RechargeAccountDialog(Context context) {
		super(context);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.lion_dlg_chang_recharge_account;
	}
	
	public void setAccount(String account) {
		this.account = account;
	}
	
	public void setListener(AccountInputListener listener) {
		this.listener = listener;
	}

	@Override
	protected void initViews(View contentView) {
		// Clearing this flag lets the soft keyboard show for the input field inside the dialog
		// window.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		TextView close = (TextView) findViewById(R.id.lion_dlg_close);
		TextView sure = (TextView) findViewById(R.id.lion_dlg_sure);
		ImageView getMore = (ImageView) findViewById(R.id.lion_dlg_iv_get_more);
		ImageView deleteInput = (ImageView) findViewById(R.id.lion_dlg_iv_clear_input);
		final EditText accountInput = (EditText) findViewById(R.id.lion_dlg_edit_input_account);
		getMore.setVisibility(View.GONE);
		InputUtils.bindClearVisibility(deleteInput, accountInput);
		InputUtils.bindClearButton(deleteInput, accountInput);
		// Prefill happens only for a non-empty account, with the cursor placed after the last
		// character: "abc" gives selection 3 to 3.
		if (!TextUtils.isEmpty(account)) {
			accountInput.setText(account);
			accountInput.setSelection(accountInput.length(), accountInput.length());
		}
		sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String account = accountInput.getText().toString().trim();
				CommonUtils.hideKeyboard(mContext, accountInput);
				// Without a listener, confirm only hides the keyboard and the dialog stays open;
				// an empty or all-space entry is still passed on as "".
				if (null != listener) {
					listener.onAccountConfirm(account);
					dismiss();
				}
			}
		});
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
	
	public interface AccountInputListener {
		void onAccountConfirm(String recharAccount);
	}
	
}
