/*
 * Watches the account field and empties the linked password field whenever the account text
 * becomes empty, including when the text is set in code. Only afterTextChanged acts; the other two
 * callbacks do nothing.
 */
package com.garnorio.ccpay.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 实时监听用户名的输入状态
 * 当文本为空时,清空密码
 * */
final class PasswordClearWatcher implements TextWatcher {
    private final EditText passwordField;

    PasswordClearWatcher(EditText passwordField) {
        this.passwordField = passwordField;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Deleting the last character or setting "" clears the password, while editing "ab" to "a"
        // leaves it untouched.
        if (TextUtils.isEmpty(s)) {
            passwordField.setText("");
        }
    }
}
