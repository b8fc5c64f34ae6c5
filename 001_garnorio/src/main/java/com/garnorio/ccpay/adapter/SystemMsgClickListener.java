/*
 * Opens a message's detail page on tap, passing the adapter's Context and the title, with
 * detailLink given for both of the last two arguments of WebNavigator.open.
 */
package com.garnorio.ccpay.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.garnorio.ccpay.bean.PopupBean;
import com.garnorio.ccpay.util.help.WebNavigator;

class SystemMsgClickListener implements OnClickListener {
	final SystemMsgAdapter owner;
	final PopupBean item;

	SystemMsgClickListener(SystemMsgAdapter adapter, PopupBean item) {
		this.owner = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		WebNavigator.open(owner.mContext, item.title, item.detailLink, item.detailLink);
	}
}
