/*
 * Tap on a screenshot row's open button: passes the bound item to onOpen on the adapter's
 * listener, and does nothing without one.
 */
package com.garnorio.ccpay.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.garnorio.ccpay.bean.ImageItemHolder;

class ScreenShotOpenListener implements OnClickListener {
	final ScreenShotAdapter owner;
	final ImageItemHolder item;

	ScreenShotOpenListener(ScreenShotAdapter adapter, ImageItemHolder item) {
		this.owner = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		if (owner.listener != null)
			owner.listener.onOpen(item);
	}
}
