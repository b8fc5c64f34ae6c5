/*
 * Turns the Alipay SDK's result status for one order string into an OnPayListener result code.
 */
package com.garnorio.ccpay.alipay;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.utils.PayResult;
import com.garnorio.ccpay.observer.PayResultDispatcher;
import com.garnorio.ccpay.sdk.OnPayListener;

/**
 * Runs one Alipay payment and reports the result code through PayResultDispatcher, not through a
 * return value.
 */
final class AlipayTask implements Runnable {
    private final Activity activity;
    private final String orderInfo;

    AlipayTask(Activity activity, String orderInfo) {
        this.activity = activity;
        this.orderInfo = orderInfo;
    }

    @Override
    public final void run() {
        // PayTask.pay returns only when the Alipay flow ends, so run() holds its thread for the
        // whole payment.
        String result = new PayTask(activity).pay(orderInfo, true);
        PayResult payResult = new PayResult(result);
        String resultStatus = payResult.getResultStatus();

        int resultCode;
        // A status of 9000 gives CODE_SUCCESS and 8000 gives CODE_UNKNOW. Anything else, a null
        // status included, gives CODE_FAIL, so this path never produces CODE_CANCEL.
        if (TextUtils.equals(resultStatus, "9000")) {
            resultCode = OnPayListener.CODE_SUCCESS;
        } else if (TextUtils.equals(resultStatus, "8000")) {
            resultCode = OnPayListener.CODE_UNKNOW;
        } else {
            resultCode = OnPayListener.CODE_FAIL;
        }

        PayResultDispatcher.getInstance().onPayResult(resultCode);
    }
}
