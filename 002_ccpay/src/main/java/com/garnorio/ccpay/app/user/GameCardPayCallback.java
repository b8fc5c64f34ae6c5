/*
 * Handles each game-card payment status query for MyGameCardActivity and decides whether to stop,
 * wait or poll again. Success reads the parsed status from the activity's queryTask, not from the
 * callback argument, and a failed request simply retries.
 */
package com.garnorio.ccpay.app.user;

import com.garnorio.ccpay.model.OrderPaidStatus;
import com.garnorio.ccpay.request.ApiCallback;
import com.garnorio.ccpay.observer.PayResultDispatcher;
import com.garnorio.ccpay.util.ToastUtils;

/**
 * 查询游戏卡支付结果的回调
 *
 */
final class GameCardPayCallback extends ApiCallback {
    private MyGameCardActivity activity;

    GameCardPayCallback(MyGameCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object o) {
        super.onSuccess(o);
        if(!activity.isFinishing()) {
            OrderPaidStatus paidStatus = activity.queryTask.getResult();
            // "0000" sends 200 to PayResultDispatcher and closes the screen, while any code other
            // than "0000" or "0002" queries again after 1000 ms.
            if ("0000".equals(paidStatus.resultCode)) {
                PayResultDispatcher.getInstance().onPayResult(200);
                activity.finish();
            } else if ("0002".equals(paidStatus.resultCode)) {
                // 等待结果的情况下,只关闭加载提示
                activity.dismissLoading();
            } else {
                activity.sendMessageDelayed(1000L);
            }
            // 显示提示
            ToastUtils.showLongToast(activity.mContext, paidStatus.resultMessage);
        }
    }

    @Override
    public final void onFailure(int errorType, String message) {
        super.onFailure(errorType, message);
        if(!activity.isFinishing()) {
            ToastUtils.showLongToast(activity.mContext, message);
            // 1s后再次查询
            activity.sendMessageDelayed(1000L);
        }
    }

    @Override
    public final void onFinish() {
        super.onFinish();
        // Runs outside the isFinishing check, so clearQueryTask is reached even while the screen
        // is closing.
        MyGameCardActivity.clearQueryTask(activity);
    }

}
