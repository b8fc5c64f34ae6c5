/*
 * Dismisses ChangeRechargeAccountDialog from its cancel button without calling the listener.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;

class ChangeRechargeAccountCloseListener implements View.OnClickListener {
    final ChangeRechargeAccountDialog dialog;

    ChangeRechargeAccountCloseListener(ChangeRechargeAccountDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
