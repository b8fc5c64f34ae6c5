/*
 * Every click on the balance item calls UserBalanceView.refresh, which sends a new wallet total
 * request each time.
 */
package com.garnorio.ccpay.view.item;

import android.view.View;
import android.view.View.OnClickListener;

class BalanceClickListener implements OnClickListener {

    final UserBalanceView balanceView;

    BalanceClickListener(UserBalanceView view) {
        balanceView = view;
    }

    @Override
    public void onClick(View v) {
        balanceView.refresh();
    }
}
