package com.garnorio.ccpay.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class WeixinPayFragment extends WebViewFragment {
	PayCallback payListener;

	protected final String getLayoutName() {
		return "fragment_weixin_pay";
	}

	public final void setUrl(String url) {
		super.setUrl(url);
	}

	protected final void initViews(View root) {
		super.initViews(root);
		addJavascriptInterface(new WeixinPayListener(this), "weixinPayListener");
	}

	public final boolean shouldOverrideUrl(String url) {
		if (url != null) {
			if (url.startsWith("weixin://")) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				startActivity(intent);
				postDelayed(new PayReturnRunnable(this), 1000L);
				return true;
			}
		}
		return false;
	}

	public final void onPageLoaded() {

	}

	public final void setPayListener(PayCallback listener) {
		this.payListener = listener;
	}

	protected final void onReleaseViews() {
		super.onReleaseViews();
		payListener = null;
	}
}
