/*
 * Handles submission of a recharge-card payment on MyRechargeCardActivity. Success starts result
 * polling rather than reporting the payment.
 */
package com.garnorio.ccpay.app.user;

import com.garnorio.ccpay.request.ApiCallback;
import com.garnorio.ccpay.util.ToastUtils;

/**
 * 点卡支付提交的回调
 *
 */
final class RechargeCardPayQueryCallback extends ApiCallback {
    private MyRechargeCardActivity activity;

    RechargeCardPayQueryCallback(MyRechargeCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object o) {
        super.onSuccess(o);
        if(!activity.isFinishing()) {
            // finishPay is called first, then a loading prompt is shown and sendEmptyMessage
            // starts the status query with no delay.
            activity.finishPay();
            // 进行查询支付结果处理
            activity.showLoading("正在查询支付结果,过程可能有点漫长,请稍候");
            activity.sendEmptyMessage();
        }
    }

    @Override
    public final void onFailure(int errorType, String message) {
        super.onFailure(errorType, message);
        if(!activity.isFinishing()) {
            // 关闭加载提示
            activity.dismissLoading();
            ToastUtils.showLongToast(activity.mContext, message);
        }
    }

    @Override
    public final void onFinish() {
        super.onFinish();
        // finishOnlyPay runs after either outcome, even while the screen is closing.
        activity.finishOnlyPay();
    }

}
