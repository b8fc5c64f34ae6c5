/*
 * Opens the coupon page when tapped, passing the coupon row's context to the page navigator.
 */
package com.garnorio.ccpay.view.item;

import android.view.View;

import com.garnorio.ccpay.help.PageNavigator;

/**
 * 点代金券
 */
class CouponClickListener implements View.OnClickListener {

    final UserCouponView couponView;

    CouponClickListener(UserCouponView couponView) {
        this.couponView = couponView;
    }

    @Override
    public void onClick(View v) {
        PageNavigator.openCoupon(couponView.getContext());
    }
}
