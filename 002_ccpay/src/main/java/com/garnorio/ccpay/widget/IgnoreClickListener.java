/*
 * A click listener that does nothing; LoadingLayout sets it on its no-data view.
 */
package com.garnorio.ccpay.widget;

import android.view.View;

final class IgnoreClickListener implements View.OnClickListener {

	@Override
	public final void onClick(View view) {

	}
}
