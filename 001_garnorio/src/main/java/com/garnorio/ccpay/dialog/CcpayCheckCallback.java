package com.garnorio.ccpay.dialog;

/**
 * Pay button of CcpayCheckDialog, called when the balance covers the price.
 */
public interface CcpayCheckCallback {

    /**
     * 确认使用余额支付
     */
    void onConfirmPay();
}
