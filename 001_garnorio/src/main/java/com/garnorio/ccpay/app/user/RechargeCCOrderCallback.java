/*
 * Handles the reply to creating a coin recharge order in MyOrderForRechargeCCActivity. A success
 * passes the returned JSONObject and the payment channel to handleOrderResponse. Failure code 6032
 * goes to onPayStarted with the message and 6060 to onPayResult(200). Every failure also toasts
 * the message, and onFinish calls onCancel.
 */
package com.garnorio.ccpay.app.user;

import com.garnorio.ccpay.request.ResponseCallback;
import com.garnorio.ccpay.request.ResultPair;
import com.garnorio.ccpay.util.ToastUtil;

import org.json.JSONObject;

/**
 * 创建口币充值订单
 */
class RechargeCCOrderCallback extends ResponseCallback {
    final MyOrderForRechargeCCActivity activity;
    final String payChannel;

    RechargeCCOrderCallback(MyOrderForRechargeCCActivity activity, String payChannel) {
        this.activity = activity;
        this.payChannel = payChannel;
    }

    @Override
    public void onSuccess(Object object) {
        super.onSuccess(object);
        // 口币充值订单
        ResultPair pair = (ResultPair) object;
        activity.handleOrderResponse((JSONObject) pair.second, payChannel);
    }

    @Override
    public void onFailure(int responseCode, String message) {
        super.onFailure(responseCode, message);
        // Only these two codes change activity state; any other failure code just shows the toast.
        if (6032 == responseCode) {
            activity.onPayStarted(message);
        } else if (6060 == responseCode) {
            activity.onPayResult(200);
        }
        ToastUtil.showLongToast(activity.mContext, message);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.onCancel();
    }
}
