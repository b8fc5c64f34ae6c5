/*
 * Reports a tapped account row's username and display name to the layout's select listener.
 */
package com.garnorio.ccpay.widget;

import android.view.View;

final class AccountSelectListener implements View.OnClickListener {
	private MoreAccountLayout layout;
	private final String accountName;
	private final String displayName;

	AccountSelectListener(MoreAccountLayout layout, String accountName, String displayName) {
		this.layout = layout;
		this.accountName = accountName;
		this.displayName = displayName;
	}

	@Override
	public final void onClick(View view) {
		// Selection does nothing without a select listener, and onActivityDestroy() clears it.
		if (layout.selectListener != null) {
			// Both names are fixed when the row is built and are not read again at click time.
			layout.selectListener.onAccountAction(accountName, displayName);
		}
	}
}
