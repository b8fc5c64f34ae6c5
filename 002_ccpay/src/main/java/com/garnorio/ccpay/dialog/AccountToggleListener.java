/*
 * Toggles the saved-account dropdown on the login dialog when its arrow is clicked; when the
 * layout reports no saved accounts, it shows a long toast instead.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;
import android.widget.EditText;

import com.garnorio.ccpay.util.ToastUtils;
import com.garnorio.ccpay.widget.MoreAccountLayout;

/**
 * 已登录帐号的显示或隐藏
 * */
final class AccountToggleListener implements View.OnClickListener {
    private final MoreAccountLayout accountLayout;
    private final EditText accountField;
    private LoginDialog dialog;

    AccountToggleListener(LoginDialog dialog, MoreAccountLayout accountLayout, EditText accountField) {
        this.dialog = dialog;
        this.accountLayout = accountLayout;
        this.accountField = accountField;
    }

    @Override
    public void onClick(View v) {
        if (accountLayout.hasAccount()) {
            // Selected state flips on each click that has accounts, so the arrow icon tracks the
            // open or closed state alongside the layout's visibility.
            v.setSelected(!v.isSelected());
            if (accountLayout.getVisibility() == View.VISIBLE) {
                accountLayout.setVisibility(View.GONE);
            } else {
                // Refreshes the layout with the account text currently typed every time it is
                // opened, not only the first time.
                accountLayout.setCurrentAccount(accountField.getText().toString());
                accountLayout.setVisibility(View.VISIBLE);
            }
        } else {
            ToastUtils.showLongToast(dialog.mContext, "无任何账号记录~");
        }
    }
}
