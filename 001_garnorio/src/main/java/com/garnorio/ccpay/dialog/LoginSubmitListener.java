/*
 * Login button handler: an empty account shows a toast, and a password that fails
 * InputViews.validatePassword makes the password field focusable. Only valid input marks the
 * dialog as handled and calls onLoginSubmit with both strings.
 */
package com.garnorio.ccpay.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.util.InputViews;
import com.garnorio.ccpay.util.ToastUtil;

class LoginSubmitListener implements View.OnClickListener {
    final EditText accountInput;
    final EditText passwordInput;
    final LoginDialog dialog;

    LoginSubmitListener(LoginDialog dialog, EditText account, EditText password) {
        this.dialog = dialog;
        this.accountInput = account;
        this.passwordInput = password;
    }

    @Override
    public void onClick(View v) {
        String account = InputViews.getText(this.accountInput);
        String password = InputViews.getText(this.passwordInput);
        if (TextUtils.isEmpty(account)) {
            ToastUtil.showLongToast(this.dialog.mContext, this.dialog.mContext.getString(R.string.lion_toast_nick_name_cannot_empty));
        } else if (InputViews.validatePassword(this.passwordInput)) {
            // Set even when no callback exists, and the dialog is not dismissed here, so a later
            // dismiss is not forwarded to onDismiss.
            this.dialog.handled = true;
            if (this.dialog.listener != null) {
                this.dialog.listener.onLoginSubmit(account, password);
            }
        } else {
            this.passwordInput.setFocusable(true);
            this.passwordInput.setFocusableInTouchMode(true);
        }
    }
}
