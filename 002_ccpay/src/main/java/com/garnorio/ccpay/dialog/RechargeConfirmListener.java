/*
 * Confirm handler for the recharge dialog. It reads the trimmed amount and hides the keyboard. If
 * the dialog has an amount listener, it hands the text to that listener's activity, detaches the
 * listener from the activity's recharge dialog, runs onRechargeInput and closes this dialog.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;
import android.widget.EditText;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.app.user.MyWalletRechargeCCActivity;

final class RechargeConfirmListener implements View.OnClickListener {
    /** 输入框 */
	private final EditText input;
    private RechargeDialog dialog;
	RechargeConfirmListener(RechargeDialog dialog, EditText input) {
		this.dialog = dialog;
		this.input = input;
	}

	@Override
	public final void onClick(View v) {
		String margin = input.getText().toString().trim();
		// The keyboard is hidden even when no listener is set, and in that case the dialog stays
		// open.
		CommonUtils.hideKeyboard(dialog.mContext, input);
		if (dialog.amountListener != null) {
			RechargeAmountListener amountListener = dialog.amountListener;
			MyWalletRechargeCCActivity.setRechargeInput(amountListener.activity, margin);
			MyWalletRechargeCCActivity.getRechargeDialog(amountListener.activity).setAmountListener((RechargeAmountListener) null);
			MyWalletRechargeCCActivity.onRechargeInput(amountListener.activity);
			dialog.dismiss();
		}
	}
}
