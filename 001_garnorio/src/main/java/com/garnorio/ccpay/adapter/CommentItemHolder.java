/*
 * Builds a per-row holder object so that SystemMsgAdapter2 can reuse each row's three text views.
 */
package com.garnorio.ccpay.adapter;

import android.widget.TextView;

class CommentItemHolder {

	TextView title;
	TextView desc;
	TextView time;

	final SystemMsgAdapter2 owner;

	CommentItemHolder(SystemMsgAdapter2 owner) {
		this.owner = owner;
	}

}
