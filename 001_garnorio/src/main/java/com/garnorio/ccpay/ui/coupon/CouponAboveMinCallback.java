/*
 * Handles the coupon-list response for AvailableCouponFragment by keeping only coupons whose
 * minimum spend the order price reaches. It then enables or disables the confirm button and shows
 * either the list or an empty notice. On failure it shows a network error unless the screen is
 * finishing.
 */
package com.garnorio.ccpay.ui.coupon;

import com.garnorio.ccpay.bean.CouponBean;
import com.garnorio.ccpay.request.ResultPair;
import com.garnorio.ccpay.request.ResponseCallback;
import com.garnorio.pay.sdk.user.R;

import java.util.List;

/**
 * 优惠券列表回调网络请求 达到最小金额使用的优惠券
 */
class CouponAboveMinCallback extends ResponseCallback {
    final AvailableCouponFragment owner;

    CouponAboveMinCallback(AvailableCouponFragment availableCouponFragment) {
        this.owner = availableCouponFragment;
    }

    @Override
    public void onSuccess(Object resultObj) {
        super.onSuccess(resultObj);
        // 筛选达到最低金额的优惠券
        List<CouponBean> list = (List<CouponBean>) ((ResultPair) resultObj).second;
        if (list != null && !list.isEmpty()) {
            for (CouponBean couponBean : list) {
                // An equal value counts as reached. Example: with orderPrice 50, coupons with
                // limit "30" or "50" are kept and "80" is dropped.
                if (Double.compare(owner.orderPrice, Double.valueOf(couponBean.limitValues)) >= 0) {
                    owner.dataList.add(couponBean);
                }
            }
        }
        // Confirm is disabled when no coupon qualifies, so there is nothing to submit.
        owner.confirmButton.setEnabled(!owner.dataList.isEmpty());
        if (owner.dataList.isEmpty()) {
            owner.showEmptyMessage(owner.getString(R.string.lion_text_available_coupon_no_data_notice));
        } else {
            owner.showContent();
            owner.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(int networkStatus, String desc) {
        super.onFailure(networkStatus, desc);
        if (!owner.isFinishing()) {
            owner.showNetworkError();
        }
    }
}
