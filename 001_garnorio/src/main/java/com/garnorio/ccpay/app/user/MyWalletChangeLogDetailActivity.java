/*
 * Displays one account-change record, passed in as the parcelable "data" extra. The amount goes in
 * a headline view, and the details become title-value rows, each inflated from a row layout and
 * appended to the content layout. Rows come in a fixed order: transaction number, item, amount, an
 * optional coupon row, pay way with real amount, then time.
 */
package com.garnorio.ccpay.app.user;

import com.garnorio.ccpay.adapter.CommonUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnorio.ccpay.app.base.BaseTitleFragmentActivity;
import com.garnorio.ccpay.bean.OrderInfo;
import com.garnorio.ccpay.util.DateUtil;
import com.garnorio.pay.sdk.user.R;

/**
 * 账户变更记录详情
 * 
 * 
 */
public class MyWalletChangeLogDetailActivity extends BaseTitleFragmentActivity {
	/** 展示充值金额 */
	private TextView valueText;
	/** 内容布局 */
	private LinearLayout contentLayout;

	@Override
	protected int getLayoutId() {
		return R.layout.lion_activity_change_log_detail;
	}

	@Override
	protected void initLoadingLayout() {
		valueText = (TextView) findViewById(R.id.lion_activity_change_log_detail_value);
		contentLayout = (LinearLayout) findViewById(R.id.lion_activity_change_log_detail_content);
	}

	@Override
	protected void initListeners() {
		setTitle(R.string.lion_text_user_change_log_detail);
		OrderInfo info = getIntent().getParcelableExtra("data");
		// The order amount is shown with the yuan sign appended.
		valueText.setText(info.orderMoney + "元");

		// Clearing first keeps the rows from doubling if this method runs again.
		contentLayout.removeAllViews();

		String title = getString(R.string.lion_text_user_change_log_detail_1);
		String value = info.transactionNo;
		addDetailItem(title, value);

		title = getString(R.string.lion_text_user_change_log_detail_2);
		value = info.orderItem;
		addDetailItem(title, value);

		title = getString(R.string.lion_text_user_change_log_detail_3);
		// The same format string is used for both the order amount and the coupon amount.
		value = getString(R.string.lion_text_user_change_log_detail_4, info.orderMoney);
		addDetailItem(title, value);

		// The coupon row appears only for a positive amount. For example, couponMoney 0 leaves it
		// out, and 5 adds it with "5" formatted in.
		if (info.couponMoney > 0) {
			title = getString(R.string.lion_text_user_change_log_detail_5);
			value = getString(R.string.lion_text_user_change_log_detail_4, String.valueOf(info.couponMoney));
			addDetailItem(title, value);
		}

		title = getString(R.string.lion_text_user_change_log_detail_6);
		// One row combines the pay way and the real amount through a two-argument format.
		value = getString(R.string.lion_text_user_change_log_detail_8, info.payWay, info.realMoney);
		addDetailItem(title, value);

		title = getString(R.string.lion_text_user_change_log_detail_7);
		value = DateUtil.formatDateTime(info.time);
		addDetailItem(title, value);
	}

	private void addDetailItem(String title, String value) {
		// Each call inflates a fresh row, fills it, and appends it, so rows appear in call order.
		View itemView = CommonUtils.inflateView(mContext, R.layout.lion_activity_change_log_detail_item);
		TextView titleText = (TextView) itemView.findViewById(R.id.lion_activity_change_log_detail_item_title);
		TextView valueText = (TextView) itemView.findViewById(R.id.lion_activity_change_log_detail_item_value);
		titleText.setText(title);
		valueText.setText(value);
		contentLayout.addView(itemView);
	}

	@Override
	protected void onReleaseLoadingResources() {
		valueText = null;
		contentLayout = null;
	}
}
