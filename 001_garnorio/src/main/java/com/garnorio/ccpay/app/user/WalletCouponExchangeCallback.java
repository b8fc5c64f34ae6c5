/*
 * Handles the reply to a coupon exchange in MyWalletCouponActivity. Success shows a fixed toast
 * and refreshes the usable-coupon fragment, failure toasts the server message, and onFinish calls
 * onCancel.
 */
package com.garnorio.ccpay.app.user;

import com.garnorio.ccpay.request.ResponseCallback;
import com.garnorio.ccpay.util.ToastUtil;

/**
 * 兑换礼券
 */
class WalletCouponExchangeCallback extends ResponseCallback {

    final MyWalletCouponActivity activity;

    WalletCouponExchangeCallback(MyWalletCouponActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onFailure(int responseCode, String message) {
        super.onFailure(responseCode, message);
        ToastUtil.showShortToast(activity,message);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.onCancel();
    }

    @Override
    public void onSuccess(Object object) {
        super.onSuccess(object);
        ToastUtil.showShortToast(activity, "兑换成功！");
        // canUseFragment must be set on the activity before a success arrives, since it is
        // dereferenced here.
        activity.canUseFragment.refresh();
    }
}
