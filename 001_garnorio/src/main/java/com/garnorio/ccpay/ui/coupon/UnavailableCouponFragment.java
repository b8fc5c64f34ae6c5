package com.garnorio.ccpay.ui.coupon;

import android.content.Context;

import com.garnorio.ccpay.api.CouponListRequest;

/**
 * 不可使用的优惠券：订单金额未达到最低使用金额的优惠券（GameCouponActivity 的第二页）
 */
public class UnavailableCouponFragment extends AvailableCouponFragment {

    /**
     * The same list as the available page; CouponBelowMinCallback keeps the coupons whose minimum
     * the order does not meet.
     */
    @Override
    protected void loadData(Context context) {
        CouponListRequest request = new CouponListRequest(activity, gameId, new CouponBelowMinCallback(this));
        request.execute();
    }
}
