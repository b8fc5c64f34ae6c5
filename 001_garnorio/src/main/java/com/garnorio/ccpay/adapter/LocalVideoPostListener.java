/*
 * Tap on a video row's post button: forwards the bound item to onPost on the adapter's listener,
 * and does nothing without one.
 */
package com.garnorio.ccpay.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.garnorio.ccpay.bean.ImageItemHolder;

class LocalVideoPostListener implements OnClickListener {
	final LocalVideoAdapter owner;
	final ImageItemHolder item;

	LocalVideoPostListener(LocalVideoAdapter adapter, ImageItemHolder item) {
		this.owner = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		if (owner.listener != null)
			owner.listener.onPost(item);
	}
}
