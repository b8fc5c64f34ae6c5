/*
 * Wraps a download layout for stopTask. restoreButton re-enables the layout's download button and
 * blanks its text, undoing setLayoutHolder's disable; it does nothing if the layout is released.
 */
package com.garnorio.ccpay.download;

import com.garnorio.ccpay.widget.LionMarketDownLayout;

public final class LayoutHolder {
	public final LionMarketDownLayout layout;

	public LayoutHolder(LionMarketDownLayout layout) {
		super();
		this.layout = layout;
	}

	public final void restoreButton() {
		if (!LionMarketDownLayout.isReleased(layout)) {
			LionMarketDownLayout.getDownButton(layout).setClickable(true);
			LionMarketDownLayout.getDownButton(layout).setText("");
		}
	}
}
