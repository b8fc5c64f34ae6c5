/*
 * Runs when a deletion is confirmed. It removes the account from the saved list and from storage,
 * clears the login account when needed, resets the selection and refreshes the rows.
 */
package com.garnorio.ccpay.widget;

import android.text.TextUtils;
import android.view.View;

import com.garnorio.ccpay.model.Account;
import com.garnorio.ccpay.helper.UserStore;

final class AccountRemoveListener implements View.OnClickListener {
	private MoreAccountLayout layout;
	private final String account;

	AccountRemoveListener(MoreAccountLayout layout, String account) {
		this.layout = layout;
		this.account = account;
	}

	@Override
	public final void onClick(View view) {
		// 从已保存的账号列表中移除
		if (layout.accountList != null && !layout.accountList.isEmpty()) {
			// Only the first entry with a matching username is removed, and the shortened list is
			// saved at once.
			for (int i = 0; i < layout.accountList.size(); i++) {
				Account currentAccount = (Account) layout.accountList.get(i);
				if (currentAccount.getUserName().equals(account)) {
					layout.accountList.remove(i);
					// 保存账号更改
					UserStore.getInstance();
					UserStore.saveLoginList(layout.getContext(), layout.accountList);
					break;
				}
			}
		}

		// 删除的是登陆账号需要清空
		if (account.equals(layout.loginAccount) && !TextUtils.isEmpty(layout.currentAccount)) {
			layout.loginAccount = "";
			UserStore.getInstance();
			UserStore.writeUsernameFile("");
		}

		// 更改当前登陆账号
		if (TextUtils.isEmpty(layout.currentAccount) || account.equals(layout.currentAccount)) {
			if (layout.selectListener != null) {
				layout.selectListener.onAccountAction("", "");
			}
		}

		layout.refreshAccountViews();

		// Closes the dialog whose confirm button triggered this removal.
		layout.dismissDeleteDialog();
	}
}
