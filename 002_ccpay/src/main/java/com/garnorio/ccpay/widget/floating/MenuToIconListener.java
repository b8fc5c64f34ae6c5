/*
 * Menu window's close callback. It shows the icon window again through the manager.
 */
package com.garnorio.ccpay.widget.floating;

final class MenuToIconListener implements CloseCallback {
	
	private FloatingManager manager;

	MenuToIconListener(FloatingManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onClose() {
		this.manager.showIcon();
	}
}
