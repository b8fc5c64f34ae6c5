package com.garnorio.ccpay.util.thirdpay;

/**
 * Receives the result code of a third-party payment (200 success, 201 fail, 202 unknown,
 * 203 cancel, 204 pending), as dispatched by PayResultDispatcher.
 */
public interface OnPayResultListener {

    /**
     * 支付结果回调
     */
    void onPayResult(int result);
}
