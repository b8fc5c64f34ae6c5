/*
 * Confirmation dialog for exchanging a gift for points. It shows the gift name, the point cost and
 * the current user name from SDK. Its sure button runs the given callback before closing, while
 * close only dismisses.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.garnorio.ccpay.bean.GiftBean;
import com.garnorio.ccpay.sdk.SDK;
import com.garnorio.pay.sdk.welfare.R;

public class GiftExchangeDialog extends BaseDialog {

	/**
	 * Package-private so GiftExchangeSureListener can call it; when null, sure just closes the
	 * dialog.
	 */
	View.OnClickListener onSureListener;
	private GiftBean gift;

	public GiftExchangeDialog(Context context , GiftBean gift, View.OnClickListener onSureListener) {
		super(context);
		this.gift = gift;
		this.onSureListener = onSureListener;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.lion_dlg_gift_exchange;
	}

	@Override
	protected void initViews(View bodyView) {
		TextView giftName = (TextView) bodyView.findViewById(R.id.lion_dlg_gift_exchange_gift_name);
		TextView giftPoint = (TextView) bodyView.findViewById(R.id.lion_dlg_gift_exchange_gift_point);
		TextView account = (TextView) bodyView.findViewById(R.id.lion_dlg_gift_exchange_account);

		giftName.setText(gift.title2);

		SpannableString info = new SpannableString("消耗积分：" + gift.exchangePoint);
		// The span starts at index 5, just past the five-character label, so only the value is
		// colored. For example, with exchangePoint 120 the text has length 8 and the span covers
		// indexes 5 to 8, which is "120".
		info.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.lion_color_333333)), 5, info.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		giftPoint.setText(info);

		info = new SpannableString("兑换账号：" + SDK.getInstance().getUserName());
		info.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.lion_color_333333)), 5, info.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		account.setText(info);

		bodyView.findViewById(R.id.lion_dlg_close).setOnClickListener(new GiftExchangeCloseListener(this));
		TextView sure = (TextView) bodyView.findViewById(R.id.lion_dlg_sure);
		sure.setText("兑换");
		sure.setOnClickListener(new GiftExchangeSureListener(this));
	}
}
