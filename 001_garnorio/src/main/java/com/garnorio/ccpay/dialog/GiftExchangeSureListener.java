/*
 * Sure-button handler: calls onSureListener with a null view when one is set, then always
 * dismisses, so the callback must not use its argument.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;

class GiftExchangeSureListener implements View.OnClickListener {
    final GiftExchangeDialog dialog;

    GiftExchangeSureListener(GiftExchangeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.onSureListener != null) {
            dialog.onSureListener.onClick(null);
        }
        dialog.dismiss();
    }
}
