/*
 * Asks for confirmation before deleting the account row whose name is fixed at construction.
 * Confirming hands that name to AccountRemoveListener.
 */
package com.garnorio.ccpay.widget;

import android.view.View;

import com.garnorio.ccpay.dialog.NoticeDialog;

final class AccountDeleteListener implements View.OnClickListener {
	private MoreAccountLayout layout;
	private final String account;

	AccountDeleteListener(MoreAccountLayout layout, String account) {
		this.layout = layout;
		this.account = account;
	}

	@Override
	public final void onClick(View view) {
		// 显示确认dialog
		final String username = account;
		// Any earlier dialog is closed before the shared field is replaced, so only one
		// confirmation stays open.
		layout.dismissDeleteDialog();
		layout.deleteDialog = new NoticeDialog(layout.getContext());
		layout.deleteDialog.setTitle("提示!");
		layout.deleteDialog.setContent("您确定要删除虫虫账号" + username);
		layout.deleteDialog.setSureListener(new AccountRemoveListener(layout, username));
		layout.deleteDialog.show();
	}
}
