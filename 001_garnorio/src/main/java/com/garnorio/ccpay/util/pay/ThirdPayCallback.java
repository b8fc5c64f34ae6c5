package com.garnorio.ccpay.util.pay;

/**
 * Pay screen that takes the result code of a third-party payment.
 */
public interface ThirdPayCallback {

    /**
     * 第三方支付结果
     */
    void onPayResult(int result);
}
