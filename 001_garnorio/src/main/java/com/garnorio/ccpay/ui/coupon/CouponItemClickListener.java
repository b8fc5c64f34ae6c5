/*
 * Handles taps on coupon rows in AvailableCouponFragment. It refuses coupons whose minimum spend
 * is above the order price. Otherwise it toggles the selection, works out the discount and
 * refreshes the adapter's highlight.
 */
package com.garnorio.ccpay.ui.coupon;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.garnorio.ccpay.bean.CouponBean;
import com.garnorio.ccpay.util.ToastUtil;
import com.garnorio.pay.sdk.user.R;

/**
 * 优惠券项目点击事件
 */
class CouponItemClickListener implements AdapterView.OnItemClickListener {
    final AvailableCouponFragment owner;

    CouponItemClickListener(AvailableCouponFragment availableCouponFragment) {
        this.owner = availableCouponFragment;
    }

    /**
     * 点击事件
     *
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CouponBean bean = (CouponBean) owner.dataList.get(position);
        // 判断优惠券是否符合使用条件,未达到最低金额时提示
        double limitValue = 0;
        // An empty limit counts as 0, so that coupon has no minimum.
        if (!TextUtils.isEmpty(bean.limitValues)) {
            limitValue = Double.parseDouble(bean.limitValues);
        }
        // Below the minimum, a toast is shown and the current selection and discount stay as they
        // were.
        if (owner.orderPrice < limitValue) {
            if (!owner.isFinishing()) {
                ToastUtil.showShortToastRes(owner.activity, R.string.lion_toast_not_less_than_minimum_amount_error);
            }
            return;
        }
        // 重新设置选中标记
        if (owner.selectedCode.equals(bean.couponCode)) {
            owner.selectedCode = "";
            owner.discountAmount = 0;
        } else {
            owner.selectedCode = bean.couponCode;
            // 计算减免金额
            if (owner.orderPrice < ((CouponBean) owner.dataList.get(position)).balance) {
                //如果支付金额不足优惠券的金额，那么就以支付金额为准
                owner.discountAmount = owner.orderPrice;
            } else {
                //反之，则以优惠券的金额为准
                owner.discountAmount = ((CouponBean) owner.dataList.get(position)).balance;
            }
        }
        // The adapter is given the new code so its highlight moves to the tapped coupon or clears.
        owner.couponAdapter.setSelectedId(owner.selectedCode);
        owner.couponAdapter.notifyDataSetChanged();
    }
}
