/*
 * Icon window's close callback. It creates the menu window once, reuses it afterwards and shows
 * it.
 */
package com.garnorio.ccpay.widget.floating;

final class IconToMenuListener implements CloseCallback {
	
	private FloatingManager manager;

	IconToMenuListener(FloatingManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onClose() {
		if (this.manager.menuWindow == null) {
			this.manager.menuWindow = new FloatingMenuWindow(this.manager.mContext, new MenuToIconListener(this.manager));
		}
		this.manager.menuWindow.show();
	}
}
