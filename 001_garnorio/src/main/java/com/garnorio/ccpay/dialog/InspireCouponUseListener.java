package com.garnorio.ccpay.dialog;

import android.view.View;

/**
 * Dismisses first, then reports onAmountSelected; a null listener only closes the dialog.
 */
class InspireCouponUseListener implements View.OnClickListener {
    final InspireCouponDialog dialog;

    InspireCouponUseListener(InspireCouponDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        if (dialog.listener != null) {
			dialog.listener.onAmountSelected(dialog.coupon);
		}
    }
}
