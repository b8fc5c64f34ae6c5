/*
 * Menu entry for the icon. Closing the menu makes its callback show the icon again.
 */
package com.garnorio.ccpay.widget.floating;

import android.view.View;

final class MenuIconClickListener implements View.OnClickListener {
	
	private FloatingMenuWindow menu;

	MenuIconClickListener(FloatingMenuWindow menu) {
		this.menu = menu;
	}

	@Override
	public final void onClick(View v) {
		menu.close();
	}
}
