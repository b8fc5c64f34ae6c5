/*
 * Caches the title, description and time views of one message row for SystemMsgAdapter.
 */
package com.garnorio.ccpay.adapter;

import android.widget.TextView;

class SystemMsgHolder {
	final SystemMsgAdapter owner;

	TextView titleView;
	TextView descView;
	TextView timeView;

	SystemMsgHolder(SystemMsgAdapter SystemMsgAdapter) {
		super();
		this.owner = SystemMsgAdapter;
	}
}
