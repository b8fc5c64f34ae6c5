/*
 * Forwards a click to the CustomSearchLayout's dispatchClick().
 */
package com.garnorio.ccpay.widget;

import android.view.View;

final class SearchClickListener implements View.OnClickListener {
	private CustomSearchLayout layout;

	SearchClickListener(CustomSearchLayout layout) {
		this.layout = layout;
	}

	@Override
	public final void onClick(View view) {
		layout.dispatchClick();
	}
}
