/*
 * Click handler that starts channel payment. It passes the AppSummary given at construction
 * directly to the activity's startChannelPay.
 */
package com.garnorio.ccpay.app;

import android.view.View;

import com.garnorio.ccpay.bean.AppSummary;

class OrderPayClickListener implements View.OnClickListener {
    final OrderInfoActivity activity;
    final AppSummary orderBean;

    OrderPayClickListener(OrderInfoActivity activity, AppSummary orderBean) {
        this.activity = activity;
        this.orderBean = orderBean;
    }

    @Override
    public void onClick(View v) {
        activity.startChannelPay(orderBean);
    }
}
