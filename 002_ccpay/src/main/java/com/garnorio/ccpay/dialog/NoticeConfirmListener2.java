/*
 * Confirm handler for NoticeDialog2. It calls the caller's listener if one is set, and the dialog
 * then stays open unless that listener closes it. Otherwise it just dismisses the dialog.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;

final class NoticeConfirmListener2 implements View.OnClickListener {
    private NoticeDialog2 dialog;
	NoticeConfirmListener2(NoticeDialog2 dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		if(dialog.confirmListener != null) {
			dialog.confirmListener.onClick(v);
		} else {
			dialog.dismiss();
		}
	}
}
