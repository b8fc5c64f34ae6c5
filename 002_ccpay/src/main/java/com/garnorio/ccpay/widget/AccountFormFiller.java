/*
 * Puts a chosen saved account into the login form: the user name and password fields are filled,
 * the extra-accounts list is collapsed and the arrow is reset to unselected. When the list reports
 * no accounts, the arrow and tip views are hidden as well, since there is nothing left to expand.
 */
package com.garnorio.ccpay.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnorio.ccpay.adapter.CommonUtils;

/**
 * 帐号填充器
 */
public final class AccountFormFiller {
	private EditText accountInput;
	private EditText passwordInput;
	private MoreAccountLayout moreAccountLayout;
	private ImageView arrowView;
	private TextView tipView;
	
	public AccountFormFiller(EditText accountInput, EditText passwordInput, MoreAccountLayout moreAccountLayout,
			ImageView arrowView, TextView tipView) {
		this.accountInput = accountInput;
		this.passwordInput = passwordInput;
		this.moreAccountLayout = moreAccountLayout;
		this.arrowView = arrowView;
		this.tipView = tipView;
	}
	
	public final void fillAccount(String userName, String password) {
		this.accountInput.setText(userName);
		// Moves the cursor to the end after setText, so further typing continues after the filled
		// name.
		CommonUtils.moveCursorToEnd(this.accountInput);
		this.passwordInput.setText(password);
		
		this.moreAccountLayout.setVisibility(View.GONE);
		this.arrowView.setSelected(false);
		
		// Checked after collapsing, so an empty list also loses its arrow and tip.
		if (!this.moreAccountLayout.hasAccount()) {

			this.arrowView.setVisibility(View.GONE);
			this.tipView.setVisibility(View.GONE);
		}
	}
}
