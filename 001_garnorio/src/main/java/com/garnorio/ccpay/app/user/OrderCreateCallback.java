/*
 * Handles the reply to creating a payment order in MyOrderCCSdkActivity. On success it records the
 * coupon code and pay mode the order was made with and stores the returned transactionNo on
 * orderBean. It then calls requestOrder with that number and the channel given at construction.
 * Failures are toasted, and onFinish calls onCancel.
 */
package com.garnorio.ccpay.app.user;

import com.garnorio.ccpay.bean.PayOrderBean;
import com.garnorio.ccpay.request.ResponseCallback;
import com.garnorio.ccpay.request.ResultPair;
import com.garnorio.ccpay.util.ToastUtil;

/**
 * 订单创建
 */
class OrderCreateCallback extends ResponseCallback {
    final MyOrderCCSdkActivity activity;
    final String payChannel;

    OrderCreateCallback(MyOrderCCSdkActivity activity, String payChannel) {
        this.activity = activity;
        this.payChannel = payChannel;
    }

    @Override
    public void onSuccess(Object object) {
        super.onSuccess(object);
        ResultPair pair = (ResultPair) object;
        PayOrderBean ccPayOrderBean = (PayOrderBean) pair.second;
        // Snapshot of couponCode and payMode, taken at the moment the order has been created.
        activity.previousCouponCode = activity.couponCode;
        activity.lastPayMode = activity.payMode;
        activity.orderBean.transactionNo = ccPayOrderBean.transactionNo;
        // The transaction number must be stored on orderBean before this call, because it is read
        // back from there.
        activity.requestOrder(activity.orderBean.transactionNo, payChannel, activity.getOrderExt(), activity.isPaymentPending());
    }

    @Override
    public void onFailure(int responseCode, String message) {
        super.onFailure(responseCode, message);
        ToastUtil.showShortToast(activity.mContext, message);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.onCancel();
    }
}
