/*
 * Shows an editable recharge-account field, prefilled from setAccount, and passes the trimmed
 * input to an OnAccountConfirmListener. The account is read only when initViews builds the views,
 * so setAccount must come before that to prefill the field. The listener is read at click time, so
 * it can be set later. Confirming hides the keyboard, notifies the listener and closes the dialog.
 * Close only dismisses.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnorio.ccpay.util.InputUtils;
import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.pay.sdk.user.R;

/**
 * 切换充值账户弹窗
 */
public class ChangeAccountDialog extends BaseDialog {
	private OnAccountConfirmListener listener;
	private String account;

	public ChangeAccountDialog(Context context) {
		super(context);

	}

	@Override
	protected int getLayoutId() {
		return R.layout.lion_dlg_chang_recharge_account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setListener(OnAccountConfirmListener listener) {
		this.listener = listener;
	}

	@Override
	public void initViews(View rootView) {
		// Clearing FLAG_ALT_FOCUSABLE_IM lets this dialog window take input-method focus, so the
		// soft keyboard can appear for the account field.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		// Views are looked up on the dialog instead of rootView; this works because initViews runs
		// after setContentView.
		final TextView close = (TextView) findViewById(R.id.lion_dlg_close);
		final TextView sure = (TextView) findViewById(R.id.lion_dlg_sure);
		ImageView getMore = (ImageView) findViewById(R.id.lion_dlg_iv_get_more);
		ImageView clearAccount = (ImageView) findViewById(R.id.lion_dlg_iv_clear_input);
		final EditText mEdAccount = (EditText) findViewById(R.id.lion_dlg_edit_input_account);

		// 隐藏查看更多按钮
		getMore.setVisibility(View.GONE);

		// 绑定清除按钮
		InputUtils.bindClearButton(clearAccount, mEdAccount);
		InputUtils.bindClearVisibility(clearAccount,mEdAccount);
		// 如果原来的充值账户不为空就显示上去
		if (!TextUtils.isEmpty(account)) {
			mEdAccount.setText(account);
			// Moves the cursor to the end of the prefilled text so new typing appends rather than
			// inserts at the start.
			mEdAccount.setSelection(mEdAccount.length(),mEdAccount.length());
		}

		// 确定监听器
		sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only surrounding whitespace is removed. An empty string is still passed on,
				// because no validation is done here.
				String inputAccount =mEdAccount.getText().toString().trim();

				// 隐藏软键盘
				CommonUtils.hideKeyboard(mContext, mEdAccount);


				// 有监听器就通知上去，并且关闭窗口
				if (null != listener) {
					listener.onAccountConfirm(inputAccount);
					// Dismissal happens only after a notification, so with no listener set the
					// confirm button hides the keyboard but leaves the dialog open.
					dismiss();
				}

			}
		});

		// 关闭按钮
		close.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dismiss();
					}
				});

	}



	/**
	 * 确定切换回调
	 * 
	 */
	public interface OnAccountConfirmListener {
		/**
		 * 确定切换按钮回调
		 * @param account
		 */
		void onAccountConfirm(String account);
	}
}
