package com.garnorio.ccpay.util.thirdpay;

/**
 * Receives the result code of a payment (200 success, 201 fail, 202 unknown, 203 cancel,
 * 204 pending): a pay screen, as told by PayResultDispatcher.
 */
public interface OnPayResultListener {

    /**
     * 支付结果回调
     */
    void onPayResult(int result);
}
