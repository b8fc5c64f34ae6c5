/*
 * Handles the login button. It reads both fields trimmed and rejects an empty account name with a
 * toast. When the password passes validation, it marks the dialog handled and hands the trimmed
 * credentials to its LoginActions. A failed check leaves the dialog open and makes the password
 * field focusable.
 */
package com.garnorio.ccpay.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.util.ToastUtils;

/**
 * 点击去游戏按钮后,尝试登录游戏
 * */
final class LoginSubmitListener implements View.OnClickListener {
    private final EditText passwordField;
    private final EditText nameField;
    private LoginDialog dialog;

    LoginSubmitListener(LoginDialog dialog, EditText nameField, EditText passwordField) {
        this.dialog = dialog;
        this.nameField = nameField;
        this.passwordField = passwordField;
    }

    @Override
    public void onClick(View v) {
        String nickname = CommonUtils.getTrimmedText(nameField);
        String password = CommonUtils.getTrimmedText(passwordField);
        // The password is not tested for emptiness here; validatePassword on the field alone
        // decides.
        if (TextUtils.isEmpty(nickname)) {
            ToastUtils.showLongToast(dialog.mContext, "昵称不能为空~");
        } else {
            if (CommonUtils.validatePassword(passwordField)) {
                // 登录动作已触发
                dialog.handled = true;
                // handled is set before the listener runs, because loginWithAccount dismisses
                // this dialog and the dismiss listener reads the flag.
                if (dialog.listener != null) {
                    dialog.listener.loginWithAccount(nickname, password);
                }
            } else {
                // Makes the password field focusable again so the user can correct it.
                passwordField.setFocusable(true);
                passwordField.setFocusableInTouchMode(true);
            }
        }
    }
}
