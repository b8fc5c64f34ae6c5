/*
 * Text watcher that LoginDialog attaches to the account input. Only afterTextChanged acts: it
 * empties the password input whenever the account text is empty, so a password never stays beside
 * a blank account.
 */
package com.garnorio.ccpay.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

class EmptyClearWatcher implements TextWatcher {
    final EditText passwordInput;
    final LoginDialog dialog;


    EmptyClearWatcher(LoginDialog dialog, EditText password) {
        this.dialog = dialog;
        this.passwordInput = password;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {


    }

    // Clears the password once the account input becomes empty.
    @Override
    public void afterTextChanged(Editable s) {
        // TextUtils.isEmpty treats both null and zero-length text as empty; any non-empty account
        // leaves the password untouched.
        if (TextUtils.isEmpty(s)) {
            this.passwordInput.setText("");
        }
    }
}
