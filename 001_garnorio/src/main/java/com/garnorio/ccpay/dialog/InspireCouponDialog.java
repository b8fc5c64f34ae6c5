/*
 * Dialog offering a coupon. It fills a format string with the coupon's price, line and couponTime,
 * and relabels its close and sure buttons as view and use. Both buttons close the dialog before
 * reporting the coupon to the callback.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garnorio.ccpay.bean.CouponInfoBean;
import com.garnorio.pay.sdk.user.R;

public class InspireCouponDialog extends BaseDialog {

	/**
	 * Package-private, like coupon, so the two button listeners can reach it; view maps to
	 * onPaymentSelected and use maps to onAmountSelected.
	 */
	CouponSelectCallback listener;
	CouponInfoBean coupon;

	public InspireCouponDialog(Context context, CouponInfoBean coupon, CouponSelectCallback listener) {
		super(context);
		this.listener = listener;
		this.coupon = coupon;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.lion_dlg_inspire_coupon;
	}

	@Override
	protected void initViews(View bodyView) {
		TextView content = (TextView) bodyView.findViewById(R.id.lion_dlg_inspire_coupon_content);
		content.setText(String.format(getContext().getString(R.string.lion_dlg_inspire_coupon), coupon.price, coupon.line, coupon.couponTime));


		TextView close = (TextView) bodyView.findViewById(R.id.lion_dlg_close);
		close.setText(R.string.lion_dlg_incentive_coupon_view);
		close.setOnClickListener(new InspireCouponViewListener(this));

		TextView sure = (TextView) bodyView.findViewById(R.id.lion_dlg_sure);
		sure.setText(R.string.lion_dlg_incentive_coupon_use);
		sure.setOnClickListener(new InspireCouponUseListener(this));
	}

}
