/*
 * Handles each reply while MyRechargeCardActivity polls a card payment. Status "0000" dispatches
 * result 200 and closes the activity, "0002" calls onCancel, and any other status schedules
 * message 0 after 1000 ms to ask again. A failed request is also retried after one second, and the
 * server message is toasted in all cases.
 */
package com.garnorio.ccpay.app.user;

import com.garnorio.ccpay.bean.StatusBean;
import com.garnorio.ccpay.observer.PayResultDispatcher;
import com.garnorio.ccpay.request.ResponseCallback;
import com.garnorio.ccpay.request.ResultPair;
import com.garnorio.ccpay.util.ToastUtil;

/**
 * 卡支付 请求
 */
class RechargeCardPayCallback extends ResponseCallback {

    final MyRechargeCardActivity activity;

    RechargeCardPayCallback(MyRechargeCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object object) {
        super.onSuccess(object);
        ResultPair pair = (ResultPair) object;
        StatusBean statusBean = (StatusBean) pair.second;
        // 支付成功
        if ("0000".equals(statusBean.status)) {
            PayResultDispatcher.getInstance().onPayResult(200);
            activity.finish();
        } else if ("0002".equals(statusBean.status)) {
            activity.onCancel();
        } else {
            // Asks again through the activity handler's message 0.
            activity.sendMessageDelayed(0, 1000L);
        }
        ToastUtil.showLongToast(activity.mContext, statusBean.message);
    }

    @Override
    public void onFailure(int responseCode, String message) {
        super.onFailure(responseCode, message);
        ToastUtil.showLongToast(activity.mContext, message);
        activity.sendMessageDelayed(0, 1000L);
    }
}
