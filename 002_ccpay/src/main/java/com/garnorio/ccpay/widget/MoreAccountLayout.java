/*
 * Builds a vertical list of saved login accounts, with one inflated row per account holding a name
 * that selects it and a delete button. onFinishInflate reads the default username, the username
 * file and the saved login list from UserStore, then builds the rows. The delete listeners share
 * the package-private fields: they open the dialog stored in deleteDialog, and
 * AccountRemoveListener edits accountList and loginAccount before asking for a refresh.
 * currentAccount is set from outside and decides whether a removal clears the selection.
 */
package com.garnorio.ccpay.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.dialog.NoticeDialog;
import com.garnorio.ccpay.observer.ContextListeners;
import com.garnorio.ccpay.observer.Releasable;
import com.garnorio.ccpay.model.Account;
import com.garnorio.ccpay.helper.UserStore;
import com.garnorio.ccpay.util.ToastUtils;

import java.util.List;

/**
 * 更多已登录账户选择列表
 *
 */
public class MoreAccountLayout extends LinearLayout implements Releasable {
	/**
	 * The username from UserStore.getUsername; when it is non-empty it is always the first row.
	 */
	private String defaultAccount;
	/**
	 * The username read from the username file; AccountRemoveListener may reset it to an empty
	 * string.
	 */
	String loginAccount;
	/**
	 * A raw list of Account objects as loaded by UserStore; entries are cast on read, and the list
	 * may be null.
	 */
	List accountList;
	String currentAccount;
	AccountFormFiller itemSelectAction;
	/**
	 * At most one confirmation dialog is kept; dismissDeleteDialog closes it and nulls the field
	 * before a new one is created.
	 */
	NoticeDialog deleteDialog;

	public MoreAccountLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		ContextListeners.getInstance().addListener(context, this);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		defaultAccount = UserStore.getUsername(getContext());

		UserStore.getInstance();
		loginAccount = UserStore.readUsernameFile();

		UserStore.getInstance();
		accountList = UserStore.loadLoginList(getContext());

		rebuildAccountViews();
	}

	/**
	 * 重建账号列表展示
	 */
	final void rebuildAccountViews() {
		this.removeAllViews();
		int index = 0;
		// Becomes true once loginAccount already appears as a row, which prevents the extra row at
		// the end.
		boolean filterLoginAccount = false;
		if (!TextUtils.isEmpty(defaultAccount)) {
			// 显示账号
			addAccountView(defaultAccount, "", new CurrentAccountDeleteListener(this));

			// With a default account the loop starts at list index 1, so list entry 0 is not shown
			// in that case.
			index = 1;
			filterLoginAccount |= (defaultAccount.equals(loginAccount));

		}

		if (accountList != null) {
			for (int i = index; i < accountList.size(); i++) {
				Account account = (Account) accountList.get(i);
				String username = account.getUserName();
				String displayName = account.getDisplayName();
				if (!TextUtils.isEmpty(username)) {
					// Entries equal to the default account are skipped so they do not appear
					// twice.
					if (username.equals(defaultAccount)) {
						continue;
					}
				}
				filterLoginAccount |= (!TextUtils.isEmpty(username) && username.equals(loginAccount));
				addAccountView(username, displayName, new AccountDeleteListener(this, username));
				// Stops after the entry at list index 4 is added. For example, default a with list
				// [x,b,c,d,e,f] gives the rows a, b, c, d and e.
				if (i == 4) {
					break;
				}
			}
		}
		// The login account gets its own row only if no row already shows it, fewer than five rows
		// exist and it is non-empty.
		if (!filterLoginAccount && this.getChildCount() < 5 && !TextUtils.isEmpty(loginAccount)) {
			addAccountView(loginAccount, "", new SavedAccountDeleteListener(this));
		}
	}

	/**
	 * 添加一个账号视图
	 */
	private void addAccountView(final String username, final String displayName, OnClickListener deleteAction) {
		View accountView = CommonUtils.inflateView(getContext(), ToastUtils.getResourceId(getContext(), "layout_user_account", "layout"));
		TextView accountTv = (TextView) accountView
				.findViewById(ToastUtils.getResourceId(getContext(), "layout_user_account_value", "id"));
		accountTv.setText(username);
		// The row keeps both names for the select callback, but only the username is displayed.
		accountTv.setOnClickListener(new AccountSelectListener(this, username, displayName));
		ImageView delButton = (ImageView) accountView
				.findViewById(ToastUtils.getResourceId(getContext(), "layout_user_account_del", "id"));
		delButton.setOnClickListener(deleteAction);
		addView(accountView);
	}

	final void dismissDeleteDialog() {
		if (deleteDialog != null) {
			deleteDialog.dismiss();
			deleteDialog = null;
		}
	}

	public final boolean hasAccount() {
		if (TextUtils.isEmpty(defaultAccount) && TextUtils.isEmpty(loginAccount)
				&& (accountList == null || accountList.isEmpty())) {
			// Returns false only when the default account, the login account and the saved list
			// are all empty.
			return false;
		}
		return true;
	}

	public void setCurrentAccount(String currentAccount) {
		this.currentAccount = currentAccount;
	}

	public void setOnItemSelectAction(AccountFormFiller itemSelectAction) {
		this.itemSelectAction = itemSelectAction;
	}

	@Override
	public final void release() {
		// Drops the select action and closes any open dialog; the rows and the list are kept.
		itemSelectAction = null;
		dismissDeleteDialog();
	}

}
