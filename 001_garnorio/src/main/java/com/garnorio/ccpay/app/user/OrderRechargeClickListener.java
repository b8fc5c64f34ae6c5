/*
 * Handles the top-up button in the not-enough-balance dialog. It dismisses that dialog first, then
 * opens the wallet recharge page through PageNavigator.
 */
package com.garnorio.ccpay.app.user;

import android.view.View;

import com.garnorio.ccpay.help.PageNavigator;

/**
 * 余额不足 点击充值
 */
class OrderRechargeClickListener implements View.OnClickListener {
    final MyOrderCCSdkActivity activity;

    OrderRechargeClickListener(MyOrderCCSdkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissMoneyNotEnoughDialog();
        PageNavigator.startWalletRecharge(activity.mContext);
    }
}
