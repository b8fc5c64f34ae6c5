/*
 * Wraps the view named by getLoadingIdName in an inflated LoadingLayout and exposes showLoading,
 * showContent and showEmpty over it, each doing nothing once the layout is released. Page content
 * is built first through initPagerContent, so the wrapped view already exists. A retry from the
 * layout shows loading and reruns onContextReady.
 */
package com.garnorio.ccpay.app.base;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.util.ToastUtils;
import com.garnorio.ccpay.widget.LoadingAction;
import com.garnorio.ccpay.widget.LoadingLayout;

public abstract class BaseLoadingFragmentActivity extends BaseTitleFragmentActivity implements LoadingAction {
	public LoadingLayout loadingLayout2;
	
	@Override
	protected final void initLoadingViews() {
		initPagerContent();
		loadingLayout2 = (LoadingLayout) CommonUtils.inflateView(this, getLayoutResource("layout_loading"));
		int resId = ToastUtils.getResourceId(mContext, getLoadingIdName(), "id");
		// When the id isn't found, the loading layout is neither wrapped around the page nor given
		// the retry callback.
		if (resId > 0) {
			loadingLayout2.wrapViewInLayout(getWindow().getDecorView(), resId);
			loadingLayout2.setOnLoadingAction(this);
		}
	}
	
	/**
	 * 初始化页面内容
	 */
	protected abstract void initPagerContent();
	
	public String getLoadingIdName() {
		return "";
	}
	
	public final void showLoading() {
		if (loadingLayout2 != null) {
			loadingLayout2.showLoading();
		}
	}
	
	public final void showContent() {
		if (loadingLayout2 != null) {
			loadingLayout2.hideContent();
		}
	}
	
	public final void showEmpty() {
		if (loadingLayout2 != null) {
			loadingLayout2.showFailView();
		}
	}
	
	@Override
	public final void onRetry() {
		showLoading();
		onContextReady(mContext);
	}
	
	@Override
	protected final void onReleaseTitleContent() {
		onReleaseLoadingContent();
		if (loadingLayout2 != null) {
			loadingLayout2.removeAllViews();
			loadingLayout2 = null;
		}
	}
	
	protected abstract void onReleaseLoadingContent();
	
}
