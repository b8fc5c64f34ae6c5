/*
 * Click handler that opens wallet recharge through the CCPaySdk singleton, using the activity's
 * mContext.
 */
package com.garnorio.ccpay.app;

import android.view.View;

import com.garnorio.ccpay.sdk.CCPaySdk;

class WalletRechargeClickListener implements View.OnClickListener {
    final SystemMsgItemActivity activity;

    WalletRechargeClickListener(SystemMsgItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CCPaySdk.getInstance().gotoMyWalletRecharge(activity.mContext);
    }
}
