/*
 * Shows a payment status on MyWalletOrderInfoPayActivity, mapping the code to a toast and closing
 * the screen unless the code is 201 or 203. It also reports every code to CCPaySdk, together with
 * the order's transaction number and pay price.
 */
package com.garnorio.ccpay.app.user;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.sdk.CCPaySdk;
import com.garnorio.ccpay.util.ToastUtils;

/**
 * 显示支付结果的线程
 *
 */
final class OrderInfoPayStatusRunnable2 implements Runnable {

    // 支付结果码
    private final int statusCode;
    private MyWalletOrderInfoPayActivity activity;

    OrderInfoPayStatusRunnable2(MyWalletOrderInfoPayActivity activity, int statusCode) {
        this.activity = activity;
        this.statusCode = statusCode;
    }

    @Override
    public void run() {
        activity.dismissLoading();
        String msg = "";
        switch (statusCode) {
            case 200:
                // 支付成功
                msg = "支付成功，将在1~10分钟内到账~";
                // 清空缓存的订单号
                CommonUtils.savePayTn(activity.mContext, "");
                activity.finish();
                break;
            case 201:
                // 支付失败
                msg = "支付失败~";
                break;
            case 203:
                // 支付取消
                msg = "支付取消~";
                break;
            case 204:
                // 充值结果需稍后查看
                msg = "充值结果需几分钟，请稍后查看~";
                activity.finish();
                break;
            default:
                // 支付结果未知
                msg = "支付结果未知~";
                // 关闭界面
                activity.finish();
                break;
        }
        activity.showPayFragment(false);
        ToastUtils.showLongToast(activity.mContext, msg);
        // 通知支付结果
        CCPaySdk.getInstance().onPayResult(statusCode,
                activity.orderInfo.transactionNo,
                activity.orderInfo.payPrice);
    }
}
