/*
 * Handles taps on a preset recharge amount. The old selection is cleared, the tapped view becomes
 * selectedView and is highlighted, and its amount is shown as the sum to pay.
 */
package com.garnorio.ccpay.app.user;

import android.view.View;

class WalletAmountClickListener implements View.OnClickListener {
    final String amount;
    final MyWalletRechargeCCActivity activity;

    WalletAmountClickListener(MyWalletRechargeCCActivity activity, String amount) {
        this.activity = activity;
        this.amount = amount;
    }

    @Override
    public void onClick(View v) {
        activity.updateSelection(false);
        activity.selectedView = v;
        activity.updateSelection(true);
        activity.showMustPay(amount);
    }
}
