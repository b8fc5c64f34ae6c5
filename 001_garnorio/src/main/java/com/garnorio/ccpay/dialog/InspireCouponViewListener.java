package com.garnorio.ccpay.dialog;

import android.view.View;

/**
 * Dismisses first, then reports onPaymentSelected; a null listener only closes the dialog.
 */
class InspireCouponViewListener implements View.OnClickListener {
    final InspireCouponDialog dialog;

    InspireCouponViewListener(InspireCouponDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        if (dialog.listener != null) {
			dialog.listener.onPaymentSelected(dialog.coupon);
		}
    }
}
