/*
 * Runs one Alipay payment: it passes the order string to PayTask.pay and reads the status out of
 * the returned string. It maps that status to an internal code and reports the code through
 * PayResultDispatcher.
 */
package com.garnorio.ccpay.thirdpay;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.utils.PayResult;
import com.garnorio.ccpay.observer.PayResultDispatcher;

class PayRunnable implements Runnable {

    final AliPayHelper owner;
    final Activity activity;
    final String orderInfo;

    PayRunnable(AliPayHelper owner, Activity activity, String orderInfo) {
        this.owner = owner;
        this.activity = activity;
        this.orderInfo = orderInfo;
    }

    @Override
    public void run() {
        PayTask alipay = new PayTask(activity);
        String result = alipay.pay(orderInfo, true);
        PayResult payResult = new PayResult(result);
        String resultInfo = payResult.getResultStatus();
        // The mapping is: "9000" gives 200, "4000" gives 201, "6001" gives 203, and "8000" or any
        // other status, including null, gives 202.
        int resultStatus = 0;
        if (TextUtils.equals(resultInfo, "9000")) {
            resultStatus = 200;
        } else if (TextUtils.equals(resultInfo, "8000")) {
            resultStatus = 202;
        } else if (TextUtils.equals(resultInfo, "4000")) {
            resultStatus = 201;
        } else if (TextUtils.equals(resultInfo, "6001")) {
            resultStatus = 203;
        } else {
            resultStatus = 202;
        }
        PayResultDispatcher.getInstance().onPayResult(resultStatus);
    }
}
