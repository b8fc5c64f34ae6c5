/*
 * Share tap in a screenshot menu: it forwards the item to onShare and then closes the menu, doing
 * neither when the adapter has no listener.
 */
package com.garnorio.ccpay.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.garnorio.ccpay.bean.ImageItemHolder;

class ScreenShotShareListener implements OnClickListener {
	final ScreenShotAdapter owner;
	final ImageItemHolder item;

	ScreenShotShareListener(ScreenShotAdapter adapter, ImageItemHolder item) {
		this.owner = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		if (owner.listener != null) {
			owner.listener.onShare(item);
			owner.dismissMenu();
		}
	}
}
