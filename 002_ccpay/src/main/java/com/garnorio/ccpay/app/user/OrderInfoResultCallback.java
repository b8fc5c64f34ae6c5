/*
 * Handles the payment submission result for MyWalletOrderInfoActivity. Success reports code 200 to
 * the activity, and failure toasts payTask's error message instead of the message argument.
 */
package com.garnorio.ccpay.app.user;

import com.garnorio.ccpay.request.ApiCallback;
import com.garnorio.ccpay.util.ToastUtils;

/**
 * 获取支付结果的回调
 *
 */
final class OrderInfoResultCallback extends ApiCallback {
    private MyWalletOrderInfoActivity activity;

    OrderInfoResultCallback(MyWalletOrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object o) {
        super.onSuccess(o);
        if(!activity.isFinishing()) {
            activity.onPayResult(200);
        }
    }

    @Override
    public final void onFailure(int errorType, String message) {
        super.onFailure(errorType, message);
        if(!activity.isFinishing()) {
            ToastUtils.showLongToast(activity.mContext, activity.payTask.getErrorMessage());
        }
    }

    @Override
    public final void onFinish() {
        super.onFinish();
        if(!activity.isFinishing()) {
            activity.dismissLoading();
        }
        // finishPass is called whether or not the screen is closing, while loading is dismissed
        // only while it is still active.
        activity.finishPass();
    }

}
