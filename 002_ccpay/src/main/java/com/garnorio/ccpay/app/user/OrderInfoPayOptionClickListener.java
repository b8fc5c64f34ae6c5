/*
 * Click handler for one pay channel on MyWalletOrderInfoPayActivity. It first blocks channels that
 * can't be used now. It then checks payment against the current transaction number, or, when the
 * entered coupon differs from the applied one, shows loading and requests a new order first.
 */
package com.garnorio.ccpay.app.user;

import android.text.TextUtils;
import android.view.View;

import com.garnorio.ccpay.model.PayChannel;
import com.garnorio.ccpay.util.ToastUtils;
import com.garnorio.ccpay.qqpay.QqPayManager;
import com.garnorio.ccpay.helper.WechatChecker;

/**
 * 点击支付时的监听
 *
 */
final class OrderInfoPayOptionClickListener implements View.OnClickListener {
    private MyWalletOrderInfoPayActivity activity;
    private final PayChannel order;

    OrderInfoPayOptionClickListener(MyWalletOrderInfoPayActivity activity, PayChannel order) {
        this.activity = activity;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        // 提示代金券不可以使用点卡支付和游戏卡支付
        if ("qqpay".equals(order.code)) {
            // qq支付
            if (!QqPayManager.getInstance(activity.mContext).isSupported()) {
                return;
            }
        } else if ("weixinpay".equals(order.code)) {
            // 微信支付
            if (!WechatChecker.getInstance(activity.mContext).isWechatInstalled()) {
                return;
            }
        } else if ("rechargecard".equals(order.code)) {
            if (!TextUtils.isEmpty(activity.couponCode)) {
                ToastUtils.showLongToast(activity.mContext, "该支付方式暂时不支持代金劵抵扣~");
                return;
            }
        } else if ("gamecard".equals(order.code)) {
            if (!TextUtils.isEmpty(activity.couponCode)) {
                ToastUtils.showLongToast(activity.mContext, "该支付方式暂时不支持代金劵抵扣~");
                return;
            }
        }
        // 代金券已应用时直接检查支付
        if (activity.appliedCoupon.equals(activity.couponCode)) {
            activity.checkPayAfterFetchOrder(activity.orderInfo.transactionNo, order.code);
        } else {
            // 否则重新获取订单号
            activity.showLoading("正在获取订单信息,请稍候");
            String transactionNo = activity.orderInfo.transactionNo;
            activity.fetchPayOrder(order.code);
        }
    }
}
