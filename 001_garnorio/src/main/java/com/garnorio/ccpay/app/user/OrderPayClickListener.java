/*
 * Opens the payment page for the current order. It passes PageNavigator.startPay the transaction
 * number, the pay price, the currently chosen coupon code and the fixed value 1.
 */
package com.garnorio.ccpay.app.user;

import android.view.View;

import com.garnorio.ccpay.help.PageNavigator;

/**
 * 跳转支付页面
 */
class OrderPayClickListener implements View.OnClickListener {
    final MyOrderCCSdkActivity activity;

    OrderPayClickListener(MyOrderCCSdkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PageNavigator.startPay(activity, activity.orderBean.transactionNo, activity.orderBean.payPrice, activity.couponCode, 1);
    }
}
