/*
 * Dismisses the FwHideDialog on tap without calling its listener or saving any preference.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;

class FwHideCloseListener implements View.OnClickListener {

    final FwHideDialog dialog;

    FwHideCloseListener(FwHideDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
