/*
 * Fast-register click handler: marks the login dialog as handled, so its later dismiss is not
 * reported to the callback, then calls onFastRegister if a callback exists.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;

class FastRegisterListener implements View.OnClickListener {
    final LoginDialog dialog;

    FastRegisterListener(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.handled = true;
        if (this.dialog.listener != null) {
            this.dialog.listener.onFastRegister();
        }
    }
}
