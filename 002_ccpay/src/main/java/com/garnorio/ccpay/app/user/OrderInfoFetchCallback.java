/*
 * Receives the pay-channel details for one order on MyWalletOrderInfoActivity. On success the
 * channelTask JSON is cached under orderNo and passed to discoverPayChannel. On failure, error
 * type 6032 opens the register tip dialog and any other error is toasted.
 */
package com.garnorio.ccpay.app.user;

import com.garnorio.ccpay.request.ApiCallback;
import com.garnorio.ccpay.util.ToastUtils;

import org.json.JSONObject;

/**
 * 获取订单信息的回调
 *
 */
final class OrderInfoFetchCallback extends ApiCallback {
    private MyWalletOrderInfoActivity activity;
    private final String orderNo;

    OrderInfoFetchCallback(MyWalletOrderInfoActivity activity, String orderNo) {
        this.activity = activity;
        this.orderNo = orderNo;
    }

    @Override
    public final void onSuccess(Object o) {
        super.onSuccess(o);
        if(!activity.isFinishing()) {
            JSONObject data = activity.channelTask.getResult();
            activity.orderInfoCache.put(orderNo, data);
            activity.discoverPayChannel(data, orderNo);
        }
    }

    @Override
    public final void onFailure(int errorType, String message) {
        super.onFailure(errorType, message);
        if(!activity.isFinishing()) {
            if(errorType == 6032) {
                activity.showRegisterTipDialog(message);
            } else {
                ToastUtils.showLongToast(activity.mContext, message);
            }
            // Only the failure path hides loading here, since on success discoverPayChannel
            // carries the flow on.
            activity.dismissLoading();
        }
    }

}
