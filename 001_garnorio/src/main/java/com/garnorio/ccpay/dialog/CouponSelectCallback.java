package com.garnorio.ccpay.dialog;

import com.garnorio.ccpay.bean.CouponInfoBean;

/**
 * Choice made in InspireCouponDialog for the offered coupon.
 */
public interface CouponSelectCallback {

    /**
     * 查看礼券：打开礼券选择
     */
    void onPaymentSelected(CouponInfoBean couponBean);

    /**
     * 立即使用：选中该礼券金额
     */
    void onAmountSelected(CouponInfoBean couponBean);
}
