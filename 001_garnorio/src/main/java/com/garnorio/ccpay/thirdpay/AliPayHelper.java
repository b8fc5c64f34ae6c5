package com.garnorio.ccpay.thirdpay;

import android.app.Activity;

/**
 * 支付宝支付：在子线程中调起支付宝，结果由 PayRunnable 交给 PayResultDispatcher。
 */
public class AliPayHelper {

    /**
     * 发起支付宝支付
     *
     * @param orderInfo 服务端返回的订单信息
     */
    public void pay(Activity activity, String orderInfo) {
        // PayTask.pay 会阻塞到支付结束，不能在主线程调用
        new Thread(new PayRunnable(this, activity, orderInfo)).start();
    }
}
