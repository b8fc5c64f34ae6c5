/*
 * Click handler for the arrow beside the account input. When saved accounts exist, it flips the
 * arrow's selected state and shows or hides the account list; otherwise it shows a long toast.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;
import android.widget.EditText;

import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.util.ToastUtil;
import com.garnorio.ccpay.widget.MoreAccountLayout;

class AccountToggleListener implements View.OnClickListener {
    final MoreAccountLayout accountLayout;
    final EditText accountInput;
    final LoginDialog dialog;

    AccountToggleListener(LoginDialog dialog, MoreAccountLayout accountLayout, EditText account) {
        this.dialog = dialog;
        this.accountLayout = accountLayout;
        this.accountInput = account;
    }

    @Override
    public void onClick(View v) {
        if (this.accountLayout.hasAccount()) {
            v.setSelected(!v.isSelected());
            if (this.accountLayout.getVisibility() == View.VISIBLE) {
                this.accountLayout.setVisibility(View.GONE);
            } else {
                // Before the list appears, it is told which account is typed in now, read fresh
                // from the input each time the list opens.
                this.accountLayout.setCurrentAccount(this.accountInput.getText().toString());
                this.accountLayout.setVisibility(View.VISIBLE);
            }
        } else {
			ToastUtil.showLongToast(this.dialog.mContext, this.dialog.mContext.getString(R.string.lion_toast_has_no_account));
		}
    }
}
