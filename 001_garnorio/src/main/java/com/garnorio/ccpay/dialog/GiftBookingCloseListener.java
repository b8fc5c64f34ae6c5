/*
 * Click handler that only dismisses the gift booking dialog it was built with.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;

class GiftBookingCloseListener implements View.OnClickListener {
    final GiftBookingDialog dialog;

    GiftBookingCloseListener(GiftBookingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
