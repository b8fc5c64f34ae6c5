/*
 * Handles the response to requesting a fresh transaction number on MyWalletOrderInfoPayActivity,
 * then restarts the pay check with the new number.
 */
package com.garnorio.ccpay.app.user;

import com.garnorio.ccpay.request.ApiCallback;
import com.garnorio.ccpay.util.ToastUtils;

/**
 * 获取订单号的回调
 *
 */
final class OrderInfoPayFetchOrderCallback extends ApiCallback {

    private MyWalletOrderInfoPayActivity activity;
    private final String orderNo;

    OrderInfoPayFetchOrderCallback(MyWalletOrderInfoPayActivity activity, String orderNo) {
        this.activity = activity;
        this.orderNo = orderNo;
    }

    @Override
    public final void onSuccess(Object o) {
        super.onSuccess(o);
        if (!activity.isFinishing()) {
            // Recording couponCode as applied lets the next option click skip refetching while the
            // coupon is unchanged. The new transaction number is stored before the channel cache
            // is cleared, so checkPayAfterFetchOrder starts without entries from earlier fetches.
            activity.appliedCoupon = activity.couponCode;
            // 执行下一步
            activity.orderInfo.transactionNo = activity.orderTask.getResult().transactionNo;
            // 清空缓存的各支付方式信息
            if (activity.orderInfoCache != null) {
                activity.orderInfoCache.clear();
            }
            activity.checkPayAfterFetchOrder(activity.orderInfo.transactionNo, orderNo);
        }
    }

    @Override
    public final void onFailure(int errorType, String message) {
        super.onFailure(errorType, message);
        if (!activity.isFinishing()) {
            ToastUtils.showLongToast(activity.mContext, "获取订单失败,请重试");
        }
    }

    @Override
    public final void onFinish() {
        super.onFinish();
        // finishPayCheck runs after success or failure and without the isFinishing guard.
        activity.finishPayCheck();
    }
}
