/*
 * Click handler for a change-log row: it keeps the Context and OrderInfo captured at bind time and
 * hands both to PageNavigator.openChangeLog when the row is tapped.
 */
package com.garnorio.ccpay.adapter;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.garnorio.ccpay.bean.OrderInfo;
import com.garnorio.ccpay.help.PageNavigator;

class ChangeLogClickListener implements OnClickListener {
	final ChangeLogAdapter owner;
	final Context context;
	final OrderInfo item;

	ChangeLogClickListener(ChangeLogAdapter changeLogClickListener, Context context, OrderInfo item) {
		this.owner = changeLogClickListener;
		this.context = context;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		PageNavigator.openChangeLog(context, item);
	}
}
