/*
 * Handles the order submit button. With no coupon code set, or when built without coupon mode, it
 * opens the payment page at once. Otherwise it toggles the coupon selection through
 * selectPrivilege, with the discount flag false.
 */
package com.garnorio.ccpay.app.user;

import android.text.TextUtils;
import android.view.View;

import com.garnorio.ccpay.help.PageNavigator;

/**
 * 点击提交订单
 */
class OrderSubmitClickListener implements View.OnClickListener {
    final MyOrderCCSdkActivity activity;
    final boolean isCouponMode;

    OrderSubmitClickListener(MyOrderCCSdkActivity activity, boolean isCouponMode) {
        this.activity = activity;
        this.isCouponMode = isCouponMode;
    }

    @Override
    public void onClick(View v) {
        // 如果没有礼券，就直接提交支付
        if (TextUtils.isEmpty(activity.couponCode) || !isCouponMode) {
            PageNavigator.startPay(activity, activity.orderBean.transactionNo, activity.orderBean.payPrice, activity.couponCode, 1);
            return;
        }
        // 如果存在礼券就切换礼券的选中状态
        if (isCouponMode) {
            // The new state is the inverse of couponSelector's current one and is passed as
            // selectPrivilege's first argument.
            boolean select = !activity.couponSelector.isSelected();
            activity.selectPrivilege(select, false);
        }
    }
}
