/*
 * Handles the reply to a coupon information request for the order page. Each success clears the
 * stored recharge-cancel flag. When coupon details came back, it shows an InspireCouponDialog
 * whose choices go to PriceSelectListener, then records the time of this prompt. A null coupon
 * ends the handling silently, and failures do nothing beyond the base class.
 */
package com.garnorio.ccpay.app.user;

import com.garnorio.ccpay.bean.CouponInfoBean;
import com.garnorio.ccpay.dialog.InspireCouponDialog;
import com.garnorio.ccpay.request.ResponseCallback;
import com.garnorio.ccpay.request.ResultPair;
import com.garnorio.ccpay.j.prefs.AssistantPreferences;
import com.garnorio.ccpay.j.prefs.CcPayPreferences;

/**
 * 拉取礼券金额
 */
class OrderPriceCallback extends ResponseCallback {

    final MyOrderCCSdkActivity activity;

    OrderPriceCallback(MyOrderCCSdkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object object) {
        super.onSuccess(object);
        ResultPair pair = (ResultPair) object;
        CouponInfoBean couponBean = (CouponInfoBean) pair.second;
        // Cleared before the null check, so this happens even when no coupon is offered.
        CcPayPreferences.getInstance().clearRechargeCancel();
        // 礼券详情
        if (couponBean == null) {
            return;
        }
        // 选择不同金额
        InspireCouponDialog dialog = new InspireCouponDialog(activity.mContext, couponBean, new PriceSelectListener(this));
        dialog.show();
        // 每天只提示一次（canPayByCcSdk 读取这个时间）
        AssistantPreferences.getInstance().recordInspireCouponTime();
    }


    @Override
    public void onFailure(int responseCode, String message) {
        super.onFailure(responseCode, message);
    }
}
