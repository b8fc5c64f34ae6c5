/*
 * Extends the user center screen with a balance row and a coupon-count row. The rows are inflated
 * into a container after the base layout is set up, filled whenever user info is shown, and
 * cleared on release.
 */
package com.garnorio.ccpay.app;

import com.garnorio.ccpay.adapter.CommonUtils;
import android.view.View;
import android.view.ViewGroup;

import com.garnorio.ccpay.bean.UserInfo2;
import com.garnorio.ccpay.view.item.UserItemView;
import com.garnorio.pay.sdk.user.R;

/**
 * 用户中心
 */
public class CCPayUserCenterActivity extends UserCenterActivity {

	/** 余额 */
	private UserItemView balanceItem;
	/** 游币券 */
	private UserItemView couponItem;

	@Override
	protected void initContentLayout() {
		// Runs the base setup first, so the base layout, including the container looked up next,
		// is already in place.
		super.initContentLayout();
		ViewGroup container = (ViewGroup) findViewById(R.id.lion_activity_ccpay_my_center_other);
		View view = CommonUtils.inflateView(mContext,
				R.layout.lion_activity_ccpay_my_center_other_layout);
		container.addView(view);
		balanceItem = (UserItemView) view
				.findViewById(R.id.lion_activity_ccpay_my_center_balance);
		couponItem = (UserItemView) view
				.findViewById(R.id.lion_activity_ccpay_my_center_coupon);
	}

	@Override
	protected void showUserInfo(UserInfo2 info) {
		// The base class shows the common fields, then this override writes the balance through a
		// formatted string resource and the coupon count as plain digits.
		super.showUserInfo(info);
		// 余额
		balanceItem.setDesc(getResources().getString(
				R.string.lion_text_user_center_balance_1, String.valueOf(info.ccplayMoney)));
		// 游币券
		couponItem.setDesc(String.valueOf(info.couponCount));

	}

	@Override
	protected void onReleaseContentResources() {
		// Drops the row references after the base cleanup, so showUserInfo must not run after
		// release.
		super.onReleaseContentResources();
		balanceItem = null;
		couponItem = null;
	}
}
