/*
 * Dismiss listener installed by LoginDialog's constructor: it forwards the dismiss to the callback
 * only when no action has set handled and a callback exists.
 */
package com.garnorio.ccpay.dialog;

import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;

class LoginDismissListener implements OnDismissListener {
    final LoginDialog dialog;

    LoginDismissListener(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!this.dialog.handled && this.dialog.listener != null) {
            this.dialog.listener.onDismiss(dialog);
        }
    }
}
