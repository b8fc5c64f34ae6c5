/*
 * Positive-button handler of the authorization notice. It continues with channel check and payment
 * for the order that the callback holds.
 */
package com.garnorio.ccpay.app;

import android.view.View;

class OrderDialogClickListener implements View.OnClickListener {
    final OrderQueryCallback parent;

    OrderDialogClickListener(OrderQueryCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.activity.checkChannelAndPay(parent.orderBean);
    }
}
