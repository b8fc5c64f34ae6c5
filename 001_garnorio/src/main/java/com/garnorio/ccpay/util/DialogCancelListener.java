/*
 * Handles the notice dialog's close button by running the given cancel listener, if any, and then
 * dismissing the dialog in every case.
 */
package com.garnorio.ccpay.util;

import android.view.View;
import android.view.View.OnClickListener;

import com.garnorio.ccpay.dialog.NoticeDialog;

final class DialogCancelListener implements OnClickListener {

	final OnClickListener cancelListener;
	final OnClickListener confirmListener;
	final NoticeDialog dialog;

	DialogCancelListener(OnClickListener confirmListener, OnClickListener cancelListener, NoticeDialog dialog) {
		this.confirmListener = confirmListener;
		this.cancelListener = cancelListener;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (cancelListener != null) {
			cancelListener.onClick(v);
		}
		// Dismissal comes after the callback, so the callback runs while the dialog is still
		// showing.
		dialog.dismiss();
	}
}
