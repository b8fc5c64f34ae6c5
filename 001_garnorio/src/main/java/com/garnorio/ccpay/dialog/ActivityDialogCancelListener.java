/*
 * Forwards a cancel of ActivityDialog to its dismissListener, when one is set, so cancelling
 * notifies callers the same way the buttons do.
 */
package com.garnorio.ccpay.dialog;

import android.content.DialogInterface;

class ActivityDialogCancelListener implements DialogInterface.OnCancelListener {
    final ActivityDialog dialog;

    ActivityDialogCancelListener(ActivityDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (this.dialog.dismissListener != null) {
            this.dialog.dismissListener.onDialogDismiss();
        }
    }
}
