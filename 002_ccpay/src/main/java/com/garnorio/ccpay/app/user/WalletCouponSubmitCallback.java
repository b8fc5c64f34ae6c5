/*
 * Wraps a coupon redemption request on MyWalletCouponActivity with a loading prompt from start to
 * finish, and toasts the error on failure.
 */
package com.garnorio.ccpay.app.user;

import com.garnorio.ccpay.request.ApiCallback;
import com.garnorio.ccpay.util.ToastUtils;

/**
 * 提交代金券兑换结果回调
 *
 */
final class WalletCouponSubmitCallback extends ApiCallback {

    private MyWalletCouponActivity activity;

    WalletCouponSubmitCallback(MyWalletCouponActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onStart() {
        super.onStart();
        if (!activity.isFinishing()) {
            activity.showLoading("正在提交...");
        }
    }

    @Override
    public final void onSuccess(Object data) {
        // Success adds nothing beyond the base behaviour, and the loading prompt is closed later
        // in onFinish.
        super.onSuccess(data);
    }

    @Override
    public final void onFailure(int errorType, String message) {
        super.onFailure(errorType, message);
        if (!activity.isFinishing()) {
            ToastUtils.showShortToast(activity, message);
        }
    }

    @Override
    public final void onFinish() {
        super.onFinish();
        if (!activity.isFinishing()) {
            activity.dismissLoading();
        }
        // finishSubmit runs even when the activity is closing, after loading is dismissed.
        activity.finishSubmit();
    }

}
