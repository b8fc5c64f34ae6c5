/*
 * Receives choices made in the coupon dialog opened by OrderPriceCallback, reaching the order
 * activity through that callback. Choosing to pay opens the payment page with the picked coupon
 * code. Choosing an amount applies that coupon to the order after two checks, at the smaller of
 * the coupon's value and the order's pay price.
 */
package com.garnorio.ccpay.app.user;

import com.garnorio.ccpay.bean.CouponInfoBean;
import com.garnorio.ccpay.dialog.CouponSelectCallback;
import com.garnorio.ccpay.util.ToastUtil;
import com.garnorio.ccpay.help.PageNavigator;
import com.garnorio.pay.sdk.user.R;

/**
 * 选择不同的礼券金额
 */
class PriceSelectListener implements CouponSelectCallback {

    final OrderPriceCallback callback;

    PriceSelectListener(OrderPriceCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onPaymentSelected(CouponInfoBean couponBean) {
        // 支付
        PageNavigator.startPay(callback.activity, callback.activity.orderBean.transactionNo, callback.activity.orderBean.payPrice, couponBean.couponCode, 1);
    }

    @Override
    public void onAmountSelected(CouponInfoBean couponBean) {
        // payPrice is held as a string and parsed here, so a non-numeric value throws
        // NumberFormatException.
        double payPrice = Double.parseDouble(callback.activity.orderBean.payPrice);// 实际支付金额
        double sel = couponBean.line;
        // 金额限制
        if (Double.compare(payPrice, sel) < 0) {
            ToastUtil.showShortToastRes(callback.activity.mContext, R.string.lion_toast_not_less_than_minimum_amount_error);
            return;
        }
        // 没有变化
        if (couponBean.couponCode.equals(callback.activity.couponCode)) {
            return;
        }
        callback.activity.orderBean.hasCoupon = true;
        callback.activity.showPrivilegeViews();
        double couponValue = couponBean.price;// 礼券金额
        double price;
        // Caps the deduction at the pay price: payPrice 30 with a coupon worth 50 yields 30, while
        // payPrice 80 with the same coupon yields 50.
        if (Double.compare(Double.parseDouble(callback.activity.orderBean.payPrice), couponValue) < 0) {
            // 礼券大于支付金额 使用支付金额
            price = Double.parseDouble(callback.activity.orderBean.payPrice);
        } else {
            // 礼券小于支付金额 使用礼券金额
            price = couponValue;
        }
        // The old code is kept as previousCouponCode before couponCode is replaced;
        // updateCouponAmount then receives the capped value.
        callback.activity.previousCouponCode = callback.activity.couponCode;
        callback.activity.couponCode = couponBean.couponCode;
        callback.activity.updateCouponAmount(price);
    }
}
