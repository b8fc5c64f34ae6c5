/*
 * Shows a list of OrderInfo records as rows giving each record's type, amount and formatted time,
 * and opens the change-log page for a record when its row is tapped. The base adapter builds a row
 * only when none is reused, then calls bindItemView for every position.
 */
package com.garnorio.ccpay.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garnorio.ccpay.bean.OrderInfo;
import com.garnorio.ccpay.util.DateUtil;
import com.garnorio.pay.sdk.user.R;

import java.util.List;

public class ChangeLogAdapter extends ListItemAdapter {

	public ChangeLogAdapter(Context context, List mOrderInfo) {
		super(context, mOrderInfo);
	}

	@Override
	public View createItemView(Context con, int p, View view) {
		return CommonUtils.inflateView(mContext, R.layout.lion_layout_change_log);
	}

	@Override
	public void bindItemView(Context con, int p, View view) {
		// Child views are looked up again on every bind, since no holder is cached in the row's
		// tag, and a fresh click listener ties the row to the item it now shows.
		OrderInfo item = (OrderInfo) items.get(p);

		TextView type = (TextView) view.findViewById(R.id.lion_layout_change_log_type);
		TextView num = (TextView) view.findViewById(R.id.lion_layout_change_log_num);
		TextView time = (TextView) view.findViewById(R.id.lion_layout_change_log_time);

		type.setText(item.orderItem);
		num.setText(mContext.getString(R.string.lion_text_user_wallet_balance_money, String.valueOf(item.orderMoney)));
		view.setOnClickListener(new ChangeLogClickListener(this, con, item));
		time.setText(DateUtil.formatDateTime(item.time));
	}
}
