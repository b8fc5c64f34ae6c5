/*
 * Handles the notice dialog's confirm button by calling the wrapped listener when present and then
 * dismissing the dialog in every case.
 */
package com.garnorio.ccpay.util;

import android.view.View;
import android.view.View.OnClickListener;

import com.garnorio.ccpay.dialog.NoticeDialog;

final class DialogConfirmListener implements OnClickListener {

	final OnClickListener listener;
	final NoticeDialog dialog;

	DialogConfirmListener(OnClickListener listener, NoticeDialog dialog) {
		this.listener = listener;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			listener.onClick(v);
		}
		dialog.dismiss();
	}
}
