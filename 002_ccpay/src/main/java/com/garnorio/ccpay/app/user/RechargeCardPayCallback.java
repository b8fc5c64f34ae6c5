/*
 * Polls the recharge-card payment status for MyRechargeCardActivity. The parsed status comes from
 * queryTask, not from the callback argument.
 */
package com.garnorio.ccpay.app.user;

import com.garnorio.ccpay.model.OrderPaidStatus;
import com.garnorio.ccpay.request.ApiCallback;
import com.garnorio.ccpay.observer.PayResultDispatcher;
import com.garnorio.ccpay.util.ToastUtils;

/**
 * 查询点卡支付结果的回调
 *
 */
final class RechargeCardPayCallback extends ApiCallback {
    private MyRechargeCardActivity activity;

    RechargeCardPayCallback(MyRechargeCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object o) {
        super.onSuccess(o);
        if(!activity.isFinishing()) {
            OrderPaidStatus paidStatus = activity.queryTask.getResult();
            // "0000" sends 200 through PayResultDispatcher and closes the screen. "0002" only
            // hides loading and schedules nothing. Any other code queries again in 1000 ms. The
            // server's resultMessage is toasted in all three cases.
            if ("0000".equals(paidStatus.resultCode)) {
                PayResultDispatcher.getInstance().onPayResult(200);
                activity.finish();
            } else if ("0002".equals(paidStatus.resultCode)) {
                // 等待结果的情况下,只关闭加载提示
                activity.dismissLoading();
            } else {
                activity.sendMessageDelayed(1000L);
            }
            ToastUtils.showLongToast(activity.mContext, paidStatus.resultMessage);
        }
    }

    @Override
    public final void onFailure(int errorType, String message) {
        super.onFailure(errorType, message);
        if(!activity.isFinishing()) {
            ToastUtils.showLongToast(activity.mContext, message);
            // A failed request is also retried after 1000 ms, with its message toasted first.
            activity.sendMessageDelayed(1000L);
        }
    }

    @Override
    public final void onFinish() {
        super.onFinish();
        activity.finishPayQuery();
    }

}
