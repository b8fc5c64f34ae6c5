/*
 * Confirm-button handler for CommonDialog: runs positiveListener when one is set, then dismisses
 * the dialog unless hideGap is true, in which case it stays open.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final CommonDialog dialog;

    ConfirmClickListener(CommonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (this.dialog.positiveListener != null) {
            this.dialog.positiveListener.onClick(v);
        }
        if (!this.dialog.hideGap) {
            this.dialog.dismiss();
        }
    }
}
