/*
 * Toggles the coupon tapped in the list against the order price kept by the activity. It stores
 * the selected code and the discount that coupon gives, then redraws the list to mark the
 * selection.
 */
package com.garnorio.ccpay.app;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.garnorio.ccpay.model.Coupon2;
import com.garnorio.ccpay.util.ToastUtils;

final class CouponItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    private GameAvaliableCouponActivity activity;

    CouponItemClickListener(GameAvaliableCouponActivity gameavaliablecouponactivity) {
        activity = gameavaliablecouponactivity;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
        Coupon2 coupon = (Coupon2) activity.couponList.get(i);
        double d = Double.parseDouble(activity.orderPrice);
        double d1 = 0.0D;
        if (!TextUtils.isEmpty(coupon.minConsume)) {
            d1 = Double.parseDouble(coupon.minConsume);
        }
        // A coupon whose minimum spend is above the order price cannot be chosen, and an empty
        // minConsume counts as no minimum; a 100 minimum on a 60 order only shows the toast.
        if (d < d1) {
            if (!activity.isFinishing()) {
                ToastUtils.showShortToast(activity.mContext, (new StringBuilder()).append("最低消费金额不能小于").append(d1).append("元").toString());
            }
            return;
        }
        // Tapping the already selected coupon again clears the selection and sets the discount
        // back to zero.
        if (activity.couponCode.equals(coupon.code)) {
            activity.couponCode = "";
            activity.price = 0.0D;
        } else {
            activity.couponCode = coupon.code;
            // The discount is capped at the order price: a 50 coupon on a 30 order gives 30, and
            // on an 80 order it gives 50.
            if (Double.parseDouble(activity.orderPrice) < ((Coupon2) activity.couponList
                    .get(i)).amount) {
                activity.price = Double.parseDouble(activity.orderPrice);
            } else {
                activity.price = ((Coupon2) activity.couponList
                        .get(i)).amount;
            }
        }
        activity.couponAdapter.setSelectedCode(activity.couponCode);
        activity.couponAdapter.notifyDataSetChanged();
    }
}
