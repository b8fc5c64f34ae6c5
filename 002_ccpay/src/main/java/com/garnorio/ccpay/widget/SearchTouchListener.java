/*
 * Turns a finger lift into layout.notifyClick() and clears the search input's focus on every touch
 * event.
 */
package com.garnorio.ccpay.widget;

import android.view.MotionEvent;
import android.view.View;

final class SearchTouchListener implements View.OnTouchListener {
	private CustomSearchLayout layout;

	SearchTouchListener(CustomSearchLayout layout) {
		this.layout = layout;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			layout.notifyClick();
		}
		layout.searchInput.clearFocus();
		// Returning true consumes every event, so the view's own touch handling, including its
		// click listener, never runs.
		return true;
	}
}
