/*
 * On a sure tap, saves the hide choice through TransferPreferences only when noAgainView is
 * selected, then dismisses and notifies the listener.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;

import com.garnorio.ccpay.j.prefs.TransferPreferences;

class FwHideSureListener implements View.OnClickListener {

    final FwHideDialog dialog;

    FwHideSureListener(FwHideDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.noAgainView.isSelected()) {
            TransferPreferences.getInstance().hideFwNotice();
        }
        // Dismiss runs first, so onFWHide is called with the dialog already closed.
        dialog.dismiss();
        if (dialog.listener != null) {
            dialog.listener.onFWHide();
        }
    }
}
