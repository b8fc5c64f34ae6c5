/*
 * Opens the bill page when tapped, using the bill row's context rather than the tapped view's.
 */
package com.garnorio.ccpay.view.item;

import android.view.View;

import com.garnorio.ccpay.help.PageNavigator;

/**
 * 点账单明细
 */
class BillClickListener implements View.OnClickListener {

    final UserBillView billView;


    BillClickListener(UserBillView billView) {
        this.billView = billView;
    }

    @Override
    public void onClick(View v) {
        PageNavigator.openBill(billView.getContext());
    }
}
