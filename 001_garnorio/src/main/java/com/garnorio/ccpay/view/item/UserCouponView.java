/*
 * Coupon item whose clicks are handled by CouponClickListener. On destroy it clears the loading
 * callback through super and then removes the click listener.
 */
package com.garnorio.ccpay.view.item;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 用户优惠券 View
 */
public class UserCouponView extends UserItemView {

    public UserCouponView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new CouponClickListener(this));
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        setOnClickListener(null);
    }
}
