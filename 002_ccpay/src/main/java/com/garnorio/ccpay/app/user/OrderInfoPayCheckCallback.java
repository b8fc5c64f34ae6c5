/*
 * Pay-channel fetch handling for MyWalletOrderInfoPayActivity. Success caches the channelTask JSON
 * under orderNo and hands it to discoverPayChannel.
 */
package com.garnorio.ccpay.app.user;

import com.garnorio.ccpay.request.ApiCallback;
import com.garnorio.ccpay.util.ToastUtils;

import org.json.JSONObject;

/**
 * 获取支付链接后的回调
 *
 */
final class OrderInfoPayCheckCallback extends ApiCallback {
    private MyWalletOrderInfoPayActivity activity;
    private final String orderNo;

    OrderInfoPayCheckCallback(MyWalletOrderInfoPayActivity activity, String orderNo) {
        this.activity = activity;
        this.orderNo = orderNo;
    }

    @Override
    public final void onSuccess(Object o) {
        super.onSuccess(o);
        if (!activity.isFinishing()) {
            JSONObject data = activity.channelTask.getResult();
            activity.orderInfoCache.put(orderNo, data);
            activity.discoverPayChannel(data, orderNo);
        }
    }

    @Override
    public final void onFailure(int errorType, String message) {
        super.onFailure(errorType, message);
        if (!activity.isFinishing()) {
            // Error 6032 opens the register tip dialog and 6060 is reported to the activity as pay
            // result 200. In every failure case the message is still toasted and loading
            // dismissed.
            if (6032 == errorType) {
                activity.showRegisterTipDialog(message);
            } else if (6060 == errorType) {
                activity.onPayResult(200);
            }
            ToastUtils.showLongToast(activity.mContext, message);
            activity.dismissLoading();
        }
    }

}
