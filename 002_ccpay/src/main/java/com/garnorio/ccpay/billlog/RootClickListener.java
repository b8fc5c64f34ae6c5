/*
 * Hides the filter through its listener when the filter's root view is clicked; does nothing while
 * no listener is set.
 */
package com.garnorio.ccpay.billlog;

import android.view.View;

final class RootClickListener implements View.OnClickListener {
	private BillFilterFragment filter;

	RootClickListener(BillFilterFragment filter) {
		this.filter = filter;
	}

	@Override
	public final void onClick(View v) {
		if (filter.listener != null)
			filter.listener.showFilter(false);
	}
}
