/*
 * Drives the loading, content and empty states of the available coupon screen around its coupon
 * request. Loading is shown on start, the fetched list is stored and rendered on success, and the
 * screen's request reference is cleared at the end.
 */
package com.garnorio.ccpay.app;

import com.garnorio.ccpay.request.ApiCallback;

final class AvailableCouponCallback extends ApiCallback {
    private GameAvaliableCouponActivity activity;

    AvailableCouponCallback(GameAvaliableCouponActivity gameavaliablecouponactivity) {
        super();
        activity = gameavaliablecouponactivity;
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (!activity.isFinishing()) {
            activity.showLoading();
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        super.onSuccess(obj);
        if (!activity.isFinishing()) {
            activity.couponList = activity.couponRequest.getCoupons();
            // A null or empty list is treated as a failure with a no-coupon message instead of
            // showing an empty list.
            if (activity.couponList != null && activity.couponList.size() > 0) {
                activity.initCouponList();
                activity.showContent();
                return;
            }
            activity.onCouponLoadFail("无可用代金卷");
        }
    }

    @Override
    public final void onFail(int i, String s) {
        super.onFail(i, s);
        if (!activity.isFinishing()) {
            activity.showEmpty();
        }
    }

    @Override
    public final void onFinish() {
        super.onFinish();
        activity.couponRequest = null;
    }
}
