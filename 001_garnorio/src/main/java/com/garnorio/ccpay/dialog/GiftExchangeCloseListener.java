/*
 * Click handler that dismisses its GiftExchangeDialog without calling the sure callback.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;

class GiftExchangeCloseListener implements View.OnClickListener {
    final GiftExchangeDialog dialog;

    GiftExchangeCloseListener(GiftExchangeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
