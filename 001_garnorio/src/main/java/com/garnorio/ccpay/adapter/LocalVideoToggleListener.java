/*
 * Opens or closes the menu of one video row, then refreshes the list and reports the position to
 * onToggle.
 */
package com.garnorio.ccpay.adapter;

import android.view.View;
import android.view.View.OnClickListener;

class LocalVideoToggleListener implements OnClickListener {
	final LocalVideoAdapter owner;
	final int position;

	LocalVideoToggleListener(LocalVideoAdapter adapter, int position) {
		this.owner = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Example: with row 2 open, a tap on row 5 moves the menu to 5, and a tap on row 2 gives
		// -1.
		if (owner.selectedPosition != this.position) {
			owner.selectedPosition = this.position;
		} else {
			owner.selectedPosition = -1;
		}
		owner.notifyDataSetChanged();
		if (owner.listener != null)
			owner.listener.onToggle(position);

	}
}
