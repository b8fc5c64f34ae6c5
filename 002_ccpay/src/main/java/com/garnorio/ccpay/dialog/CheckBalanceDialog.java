/*
 * Shows the order's balance, name and price, then sets up one button whose label and click
 * behavior depend on whether the balance covers the price.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garnorio.ccpay.model.CcPlayPayInfo;

/**
 * 检测账户余额是否满足购买物品
 */
public final class CheckBalanceDialog extends BaseDialog {

	/**
	 * 订单信息
	 */
	private CcPlayPayInfo order;
	/**
	 * 支付回调
	 */
	PayActionListener listener;

	public CheckBalanceDialog(Context context, CcPlayPayInfo order, PayActionListener listener) {
		super(context);
		// Package-visible so CheckBalanceClickListener can call onConfirm on it.
		this.listener = listener;
		this.order = order;
	}

	@Override
	protected final String getLayoutName() {
		return "dlg_ccpay_check";
	}

	@Override
	protected final void initViews(View view) {
		TextView title = (TextView) view
				.findViewById(getResourceId("dlg_title"));
		title.setText("提示");

		TextView balanceView = (TextView) view.findViewById(getResourceId("dlg_ccpay_check_balance"));
		balanceView.setText(String.valueOf(order.balance));

		TextView gameNameView = (TextView) view.findViewById(getResourceId("dlg_ccpay_check_order_name"));
		gameNameView.setText(order.orderName);

		TextView payView = (TextView) view.findViewById(getResourceId("dlg_ccpay_check_price"));
		payView.setText(String.valueOf(order.price));
		
		TextView tv = ((TextView) view.findViewById(getResourceId("dlg_close")));
		// 如果账户余额充足，就显示确认支付，否则显示其他方式
		boolean canPay = order.balance >= order.price;
		if (canPay) {
			tv.setText("确认支付");
		} else {
			tv.setText("其他方式");
		}
		tv.setOnClickListener(new CheckBalanceClickListener(this, canPay));
	}
}
