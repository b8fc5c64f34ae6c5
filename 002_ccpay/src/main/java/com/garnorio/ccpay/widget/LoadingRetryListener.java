/*
 * Set on LoadingLayout's failure view; each click calls the layout's loadingAction.onRetry(), or
 * does nothing while no action is set.
 */
package com.garnorio.ccpay.widget;

import android.view.View;

final class LoadingRetryListener implements View.OnClickListener {
	private LoadingLayout loadingLayout;

	LoadingRetryListener(LoadingLayout loadingLayout) {
		this.loadingLayout = loadingLayout;
	}

	@Override
	public final void onClick(View view) {
		if (loadingLayout.loadingAction != null) {
			loadingLayout.loadingAction.onRetry();
		}
	}
}
