package com.garnorio.ccpay.page;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.garnorio.ccpay.ui.PayCallback;

public final class WeixinPayFragment extends WebViewFragment {
	PayCallback listener;
	/** true: the loading view stays over the page once it has loaded */
	private boolean overlay;

	public final void setUrl(String url) {
		super.setUrl(url);
	}

	public final void setOverlay(boolean overlay) {
		this.overlay = overlay;
	}

	/** Loads the pay page; before the view exists, loadData loads it once the view is made. */
	public final void loadPayInfo(String payUrl) {
		setUrl(payUrl);
		if (mWebView != null) {
			mWebView.loadUrl(payUrl);
		}
	}

	protected final void initViews(View root) {
		super.initViews(root);
		addJavascriptInterface(new PayOwner(this), "weixinPayListener");
	}

	public final boolean shouldOverrideUrl(WebView view, String url) {
		if (url != null) {
			if (url.startsWith("weixin://")) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				startActivity(intent);
				mWebView.postDelayed(new PayReturnRunnable(this), 1000L);
				return true;
			}
		}
		return false;
	}

	public final void onPageFinished(WebView view, String url) {
		// With overlay set, the superclass's page-finished handling is skipped, so the loading
		// view is not taken down.
		if (!overlay) {
			super.onPageFinished(view, url);
		}
	}

	public final void setPayListener(PayCallback listener) {
		this.listener = listener;
	}

	protected final void releaseAll() {
		super.releaseAll();
		// Clearing listener after the superclass release drops this fragment's reference to the
		// caller's PayCallback.
		listener = null;
	}
}
