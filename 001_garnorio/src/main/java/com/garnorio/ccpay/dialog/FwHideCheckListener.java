/*
 * Flips the selected state of the dialog's noAgainView on each tap. FwHideSureListener reads that
 * state when the sure button is pressed.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;

class FwHideCheckListener implements View.OnClickListener {

    final FwHideDialog dialog;

    FwHideCheckListener(FwHideDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.noAgainView.setSelected(!dialog.noAgainView.isSelected());
    }

}
