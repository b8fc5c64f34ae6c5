/*
 * Asks for confirmation before deleting the extra login-account row; confirming passes the name to
 * AccountRemoveListener.
 */
package com.garnorio.ccpay.widget;

import android.view.View;

import com.garnorio.ccpay.dialog.NoticeDialog;

final class SavedAccountDeleteListener implements View.OnClickListener {
	private MoreAccountLayout layout;

	SavedAccountDeleteListener(MoreAccountLayout layout) {
		this.layout = layout;
	}

	@Override
	public final void onClick(View view) {
		// 显示确认dialog
		final String username = layout.loginAccount;
		// The name comes from loginAccount as read at click time, and any dialog already open is
		// closed first.
		layout.dismissDeleteDialog();
		layout.deleteDialog = new NoticeDialog(layout.getContext());
		layout.deleteDialog.setTitle("提示!");
		layout.deleteDialog.setContent("您确定要删除虫虫账号" + username);
		layout.deleteDialog.setSureListener(new AccountRemoveListener(layout, username));
		layout.deleteDialog.show();
	}
}
