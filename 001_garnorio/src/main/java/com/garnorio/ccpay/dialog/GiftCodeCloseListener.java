/*
 * Click handler that only dismisses its GiftCodeDialog, without copying the code.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;

class GiftCodeCloseListener implements View.OnClickListener {
    final GiftCodeDialog dialog;

    GiftCodeCloseListener(GiftCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
