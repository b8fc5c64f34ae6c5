/*
 * Handles the check-balance button: when the balance covered the price it calls onConfirm on the
 * pay listener, otherwise it only dismisses the dialog.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;

final class CheckBalanceClickListener implements View.OnClickListener {
	/** 点击确认就是进行支付 */
	private final boolean canPay;
    private CheckBalanceDialog dialog;
	CheckBalanceClickListener(CheckBalanceDialog dialog, boolean canPay) {
		this.dialog = dialog;
		this.canPay = canPay;
	}

	@Override
	public final void onClick(View v) {
		if(canPay) {
			if (dialog.listener != null) {
				// The dialog is not dismissed on this path.
				dialog.listener.onConfirm();
			}
		} else {
			dialog.dismiss();
		}
	}
	
}
