/*
 * Adds a LoadingLayout overlay for loading, empty and failure states. initLoadingLayout first
 * builds the content through initContentLayout, then inflates the overlay and attaches it at
 * getLoadingLayoutId. Every state method ignores calls once the overlay is gone. The overlay's
 * retry action shows loading again and re-runs onContextReady.
 */
package com.garnorio.ccpay.app.base;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.R;
import com.garnorio.ccpay.widget.LoadingLayout;
import com.garnorio.ccpay.widget.LoadingRetryCallback;

public abstract class BaseLoadingFragmentActivity extends BaseTitleFragmentActivity implements LoadingRetryCallback {

	protected LoadingLayout loadingLayout;

	@Override
	protected final void initLoadingLayout() {
		// Content is built first, so the view with the loading layout id exists when the overlay
		// attaches.
		initContentLayout();
		loadingLayout = (LoadingLayout) CommonUtils.inflateView(BaseLoadingFragmentActivity.this, R.layout.lion_layout_loading);
		int layoutId = getLoadingLayoutId();
		// The default id 0 leaves the overlay unattached and without a retry callback.
		// BaseHoverPagerFragmentActivity returns its hover layout id here.
		if (layoutId > 0) {
			loadingLayout.attachToLayout(getWindow().getDecorView(), layoutId);
			loadingLayout.setOnLoadingAction(this);
		}
	}

	protected abstract void initContentLayout();

	protected int getLoadingLayoutId() {
		return 0;
	}

	public void showLoadingView() {
		setLoadingState(0);
	}

	protected void setLoadingState(int state) {
		if (loadingLayout != null) {
			loadingLayout.showLoadingView(state);
		}
	}

	public void hideLoadingView() {
		if (loadingLayout != null) {
			loadingLayout.hideCurrentView();
		}
	}

	protected void showStateMessage(String messageText, int messageType) {
		if (loadingLayout != null) {
			loadingLayout.showNoDataText(messageText, messageType);
		}
	}

	protected void showMessage(String messageText) {
		showStateMessage(messageText, -1);
	}

	public void showErrorView() {
		setErrorState(0);
	}

	protected void setErrorState(int state) {
		if (loadingLayout != null) {
			loadingLayout.showFailView(state);
		}
	}

	@Override
	public void onRetry() {
		// Subclasses that load data in onContextReady therefore reload it on retry.
		showLoadingView();
		onContextReady(mContext);
	}

	@Override
	protected final void onReleaseLoadingResources() {
		// Pager and hover resources are released before the overlay.
		onReleaseContentResources();
		if (loadingLayout != null) {
			loadingLayout.removeAllViews();
			loadingLayout = null;
		}
	}

	protected abstract void onReleaseContentResources();

}
