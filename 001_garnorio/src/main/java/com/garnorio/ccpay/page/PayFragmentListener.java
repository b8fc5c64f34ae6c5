package com.garnorio.ccpay.page;

/**
 * Listener of WeixinPayFragment: told the result code the pay page reports.
 */
public interface PayFragmentListener {

    /**
     * 微信支付页面返回的支付结果
     */
    void onPayResult(int result);
}
