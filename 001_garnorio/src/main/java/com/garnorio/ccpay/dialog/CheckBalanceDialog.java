/*
 * Displays an order's balance, name and price, and gives its single button one of two roles. If
 * the balance covers the price, the button reports confirmation through OnConfirmListener.
 * Otherwise it just closes the dialog. The balance check runs once while the views are built, so
 * later changes to the order do not alter the button.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garnorio.ccpay.bean.OrderBean;
import com.garnorio.pay.sdk.user.R;

/**
 * 余额检查弹窗
 */
public class CheckBalanceDialog extends BaseDialog {
	OnConfirmListener listener;
	private OrderBean order;

	/**
	 * order must not be null; initViews reads its balance, name and price.
	 */
	public CheckBalanceDialog(Context context, OrderBean order, OnConfirmListener listener) {
		super(context);
		this.listener = listener;
		this.order = order;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.lion_dlg_ccpay_check;
	}

	@Override
	protected void initViews(View rootView) {
		// 显示余额
		((TextView)rootView.findViewById(R.id.lion_dlg_ccpay_check_balance)).setText(String.valueOf(order.ccplayMoney));
		// 显示商品名称
		((TextView)rootView.findViewById(R.id.lion_dlg_ccpay_check_order_name)).setText(order.orderInfo);
		// 显示价格
		((TextView)rootView.findViewById(R.id.lion_dlg_ccpay_check_price)).setText(String.valueOf(order.payPrice));
		TextView confirm = (TextView)rootView.findViewById(R.id.lion_dlg_ccpay_check_btn);
		// A balance exactly equal to the price counts as enough, because the check uses >=.
		final boolean enough = order.ccplayMoney >= order.payPrice;
		if (enough) {
			confirm.setText(R.string.lion_dlg_ccpay_check_notice_4);
		}else {
			confirm.setText(R.string.lion_dlg_ccpay_check_notice_5);
		}
		confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (enough) {
					// 余额充足，直接支付
					if (listener != null) {
						// The dialog is not dismissed on this path, so closing it after payment is
						// left to the listener. With a null listener the click does nothing.
						listener.onConfirm();
					}
				}else {
					// 余额不足则关闭弹窗
					dismiss();
				}
			}
		});
	}

	public interface OnConfirmListener {

		/**
		 * 确定回调
		 */
		void onConfirm();

	}
}
