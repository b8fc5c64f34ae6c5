/*
 * Posted to show a payment status code on MyWalletOrderInfoActivity. It maps the code to a toast
 * message, hides the pay fragment and loading, and closes the screen unless the code is 201 or
 * 203.
 */
package com.garnorio.ccpay.app.user;

import com.garnorio.ccpay.util.ToastUtils;

/**
 * 显示支付结果的线程
 *
 */
final class OrderInfoPayStatusRunnable implements Runnable {

    // 支付结果码
    private final int statusCode;
    private MyWalletOrderInfoActivity activity;

    OrderInfoPayStatusRunnable(MyWalletOrderInfoActivity activity, int statusCode) {
        this.activity = activity;
        this.statusCode = statusCode;
    }

    @Override
    public void run() {
        activity.dismissLoading();
        String msg = "";
        // Example: 203 keeps the screen open with the cancel message, while 204 or an unlisted
        // code such as 500 closes it.
        switch (statusCode){
            case 200:
                // 支付成功
                msg = "支付成功，将在1~10分钟内到账~";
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
        activity.dismissLoading();
        ToastUtils.showLongToast(activity.mContext, msg);
    }
}
