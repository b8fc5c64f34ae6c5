/*
 * Handles the reply to a balance payment started by OrderPayConfirmListener, reaching the order
 * activity through that listener's activity field. Success reports result 200 through the
 * activity, failure toasts the message, and onFinish calls onCancel.
 */
package com.garnorio.ccpay.app.user;

import com.garnorio.ccpay.request.ResponseCallback;
import com.garnorio.ccpay.util.ToastUtil;

/**
 * 支付请求
 */
class OrderPayCallback extends ResponseCallback {

    final OrderPayConfirmListener confirmListener;

    OrderPayCallback(OrderPayConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onSuccess(Object object) {
        super.onSuccess(object);
        confirmListener.activity.onPayResult(200);
    }

    @Override
    public void onFailure(int responseCode, String message) {
        super.onFailure(responseCode, message);
        ToastUtil.showLongToast(confirmListener.activity.mContext, message);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        confirmListener.activity.onCancel();
    }
}
