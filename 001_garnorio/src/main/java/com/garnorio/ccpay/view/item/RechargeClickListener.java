/*
 * Opens the recharge page when tapped, using the recharge row's context rather than the tapped
 * view's.
 */
package com.garnorio.ccpay.view.item;

import android.view.View;

import com.garnorio.ccpay.help.PageNavigator;

/**
 * 充值
 */
class RechargeClickListener implements View.OnClickListener {

    final UserRechargeView userRechargeView;

    RechargeClickListener(UserRechargeView userRechargeView) {
        this.userRechargeView = userRechargeView;
    }

    @Override
    public void onClick(View v) {

        PageNavigator.openRecharge(userRechargeView.getContext());

    }
}
