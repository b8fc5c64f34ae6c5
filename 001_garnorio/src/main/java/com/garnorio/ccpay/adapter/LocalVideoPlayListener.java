/*
 * Tap on a video thumbnail: passes the bound item to onPlay on the adapter's listener, and does
 * nothing when no listener is set.
 */
package com.garnorio.ccpay.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.garnorio.ccpay.bean.ImageItemHolder;

class LocalVideoPlayListener implements OnClickListener {
	final LocalVideoAdapter owner;
	final ImageItemHolder item;

	LocalVideoPlayListener(LocalVideoAdapter adapter, ImageItemHolder item) {
		this.owner = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		if (owner.listener != null)
			owner.listener.onPlay(item);
	}
}
