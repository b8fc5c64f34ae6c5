package com.garnorio.ccpay.dialog;

import android.view.View;

/**
 * Closes the RebateUserIdDialog on tap; the dialog's only button uses it.
 */
class RebateUserIdCloseListener implements View.OnClickListener {

    final RebateUserIdDialog dialog;

    RebateUserIdCloseListener(RebateUserIdDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
