/*
 * Handles the response of the payment-channel order request. On success it reads the JSON data and
 * passes it, with the requested channel, to the activity.
 */
package com.garnorio.ccpay.app;

import com.garnorio.ccpay.request.ResponseCallback;
import com.garnorio.ccpay.request.ResultPair;
import com.garnorio.ccpay.util.ToastUtil;

import org.json.JSONObject;

class PaymentChannelCallback extends ResponseCallback {

    final OrderInfoActivity activity;
    final String payChannel;

    PaymentChannelCallback(OrderInfoActivity activity, String payChannel) {
        this.activity = activity;
        this.payChannel = payChannel;
    }

    @Override
    public void onSuccess(Object response) {
        super.onSuccess(response);
        ResultPair<Integer, JSONObject> resultPair = (ResultPair<Integer, JSONObject>) response;
        JSONObject data = resultPair.second;
        // channelName is set before handleOrderResponse runs. PayStatusRequest, sent from
        // PayResultRunnable, later reads this value.
        activity.channelName = data.optString("paymentChannelId");
        activity.handleOrderResponse(data, payChannel);
    }

    @Override
    public void onFailure(int error, String msg) {
        super.onFailure(error, msg);
        if (!activity.isFinishing()) {
            // Error 6032 is passed to onPayStarted with the message, and 6060 is treated as a paid
            // result through onPayResult(200). The toast follows for every error while the
            // activity is not finishing.
            if (6032 == error) {
                activity.onPayStarted(msg);
            } else if (6060 == error) {
                activity.onPayResult(200);
            }
            ToastUtil.showLongToast(activity.mContext, msg);
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // onCancel runs after both success and failure.
        activity.onCancel();
    }

}
