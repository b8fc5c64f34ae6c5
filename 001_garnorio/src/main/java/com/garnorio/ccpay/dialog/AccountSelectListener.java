/*
 * Handles a pick from the saved-account list in the login dialog. It copies the chosen account and
 * password into the two inputs, closes the list and resets the arrow. When the list then reports
 * no accounts, it also hides the arrow and the hint text.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnorio.ccpay.util.InputViews;
import com.garnorio.ccpay.widget.AccountActionListener;
import com.garnorio.ccpay.widget.MoreAccountLayout;

class AccountSelectListener implements AccountActionListener {
    final EditText accountInput;
    final EditText passwordInput;
    final MoreAccountLayout accountLayout;
    final ImageView arrowView;
    final TextView hintText;
    final LoginDialog dialog;

    AccountSelectListener(
            LoginDialog dialog,
            EditText account,
            EditText password,
            MoreAccountLayout accountLayout,
            ImageView arrowView,
            TextView hintText) {
        this.dialog = dialog;
        this.accountInput = account;
        this.passwordInput = password;
        this.accountLayout = accountLayout;
        this.arrowView = arrowView;
        this.hintText = hintText;
    }


    @Override
    public void onAccountAction(String account, String password) {
        this.accountInput.setText(account);
        // Runs after setText so the cursor lands after the newly filled account.
        InputViews.moveCursorToEnd(this.accountInput);
        this.passwordInput.setText(password);
        this.accountLayout.setVisibility(View.GONE);
        this.arrowView.setSelected(false);
        // Checked after the selection is applied, so the arrow and hint disappear together once
        // the list reports no saved accounts.
        if (!this.accountLayout.hasAccount()) {
            this.arrowView.setVisibility(View.GONE);
            this.hintText.setVisibility(View.GONE);
        }
    }
}
