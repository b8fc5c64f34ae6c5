package com.garnorio.ccpay.dialog;

import com.garnorio.ccpay.bean.CouponInfoBean;

/**
 * Choice made in InspireCouponDialog for the offered coupon.
 */
public interface CouponSelectCallback {

    /**
     * 立即使用礼券支付
     */
    void onPaymentSelected(CouponInfoBean couponBean);

    /**
     * 查看礼券：选中该礼券金额
     */
    void onAmountSelected(CouponInfoBean couponBean);
}
