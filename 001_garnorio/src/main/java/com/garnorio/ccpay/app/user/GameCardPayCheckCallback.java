/*
 * Handles each reply while MyGameCardActivity polls the result of a game-card payment. Status
 * "0000" dispatches result 200 and closes the activity, and "0002" calls onCancel. Any other
 * status, or a failed request, schedules message 0 again after 1000 ms, so polling goes on while
 * neither of those two statuses comes back.
 */
package com.garnorio.ccpay.app.user;

import com.garnorio.ccpay.bean.StatusBean;
import com.garnorio.ccpay.observer.PayResultDispatcher;
import com.garnorio.ccpay.request.ResponseCallback;
import com.garnorio.ccpay.request.ResultPair;
import com.garnorio.ccpay.util.ToastUtil;

/**
 * 查询游币卡支付结果 请求
 */
class GameCardPayCheckCallback extends ResponseCallback {

    final MyGameCardActivity activity;

    GameCardPayCheckCallback(MyGameCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object object) {
        super.onSuccess(object);
        ResultPair pair = (ResultPair) object;
        StatusBean statusBean = (StatusBean) pair.second;
        if ("0000".equals(statusBean.status)) {
            PayResultDispatcher.getInstance().onPayResult(200);
            activity.finish();
        } else if ("0002".equals(statusBean.status)) {
            activity.onCancel();
        } else {
            // 其他状态继续查
            activity.sendMessageDelayed(0, 1000L);
        }
        // The server message is toasted for every status, including the success path after
        // finish() has already been called.
        ToastUtil.showLongToast(activity.mContext, statusBean.message);
    }

    @Override
    public void onFailure(int responseCode, String message) {
        super.onFailure(responseCode, message);
        ToastUtil.showLongToast(activity.mContext, message);
        // A failed query is treated like a pending one and retried after one second, rather than
        // ending the polling.
        activity.sendMessageDelayed(0, 1000L);
    }
}
