/*
 * Runs when the user confirms payment in the check dialog. It shows the paying string through
 * onError, then posts a MoneyPayRequest for the order's transaction number.
 */
package com.garnorio.ccpay.app.user;

import com.garnorio.ccpay.dialog.CcpayCheckCallback;
import com.garnorio.ccpay.e.b.payment.MoneyPayRequest;
import com.garnorio.pay.sdk.user.R;

/**
 * 点击确定进行支付
 */
class OrderPayConfirmListener implements CcpayCheckCallback {

    final MyOrderCCSdkActivity activity;

    OrderPayConfirmListener(MyOrderCCSdkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirmPay() {
        activity.onError(activity.getString(R.string.lion_dlg_pay_ing));
        // Passing this listener lets OrderPayCallback reach the activity through it.
        new MoneyPayRequest(activity.mContext, activity.orderBean.transactionNo, new OrderPayCallback(this)).postRequest();
    }
}
