/*
 * Registered by PostEditFragment.initViews on the fit input layout's view tree observer, and holds
 * a reference to that fragment.
 */
package com.garnorio.ccpay.community.detail;

import android.view.ViewTreeObserver;

/**
 * 发帖页面输入布局的全局布局监听，目前不做任何处理
 *
 */
class PostEditLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final PostEditFragment fragment;
	
	PostEditLayoutListener (PostEditFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onGlobalLayout() {
	}
}
