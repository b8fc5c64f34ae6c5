/*
 * When the authorization notice is cancelled, payment continues with the same order through
 * checkChannelAndPay, so dismissing the notice does not block paying.
 */
package com.garnorio.ccpay.app;

import android.content.DialogInterface;

class OrderDialogCancelListener implements DialogInterface.OnCancelListener {
    final OrderQueryCallback parent;

    OrderDialogCancelListener(OrderQueryCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        parent.activity.checkChannelAndPay(parent.orderBean);
    }
}
