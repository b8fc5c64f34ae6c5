/*
 * Toggles the discount option on MyOrderCCSdkActivity. A click inverts discountSelector's current
 * selection and passes it as selectPrivilege's second argument, with false as the first.
 */
package com.garnorio.ccpay.app.user;

import android.view.View;

/**
 * 切换优惠的选中状态
 */
class OrderCheckClickListener implements View.OnClickListener {
    final MyOrderCCSdkActivity activity;

    OrderCheckClickListener(MyOrderCCSdkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean select = !activity.discountSelector.isSelected();
        activity.selectPrivilege(false, select);
    }
}
