/*
 * Tap handler for the icon image. It closes the icon window, which triggers that window's close
 * callback.
 */
package com.garnorio.ccpay.widget.floating;

import android.view.View;

final class IconClickListener implements View.OnClickListener {
	
	private FloatingIconWindow window;

	IconClickListener(FloatingIconWindow window) {
		this.window = window;
	}

	@Override
	public final void onClick(View v) {
		window.close();
	}
}
