/*
 * Click handler for one pay channel on MyWalletOrderInfoActivity, bound to a fixed order number.
 * It passes that order number and the channel code to checkPay.
 */
package com.garnorio.ccpay.app.user;

import android.view.View;

import com.garnorio.ccpay.model.PayChannel;
import com.garnorio.ccpay.qqpay.QqPayManager;
import com.garnorio.ccpay.helper.WechatChecker;

/**
 * 点击支付时的监听
 *
 */
final class OrderPayClickListener implements View.OnClickListener {
    private MyWalletOrderInfoActivity activity;
    private final PayChannel order;
    private final String orderNo;

    OrderPayClickListener(MyWalletOrderInfoActivity activity, PayChannel order, String orderNo) {
        this.activity = activity;
        this.order = order;
        this.orderNo = orderNo;
    }

    @Override
    public void onClick(View v) {
        // QQ pay and WeChat stop silently when their client check fails. Every other channel code
        // goes straight to checkPay, with no coupon check on this screen.
        if("qqpay".equals(order.code)) {
            // qq支付
            if(!QqPayManager.getInstance(activity.mContext).isSupported()) {
                return;
            }
        } else if("weixinpay".equals(order.code)) {
            // 微信支付
            if(!WechatChecker.getInstance(activity.mContext).isWechatInstalled()) {
                return;
            }
        }
        // 检查支付
        activity.checkPay(orderNo, order.code);
    }
}
