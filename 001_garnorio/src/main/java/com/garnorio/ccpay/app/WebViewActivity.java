/*
 * Hosts a WebViewFragment that loads the "url" intent extra under the "title" extra, built and
 * added in initListeners. System back and the title bar's goBack both go to the fragment first and
 * leave the screen only when its onBackPressed returns false.
 */
package com.garnorio.ccpay.app;

import android.annotation.SuppressLint;
import android.support.v4.app.FragmentTransaction;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.app.base.BaseTitleFragmentActivity;
import com.garnorio.ccpay.page.WebViewFragment;

@SuppressLint("SetJavaScriptEnabled")
public class WebViewActivity extends BaseTitleFragmentActivity {

	private WebViewFragment webFragment;

	@Override
	protected int getLayoutId() {
		return R.layout.lion_layout_framelayout;
	}

	@Override
	protected void initViews() {
	}

	@Override
	protected void initLoadingLayout() {
	}

	@Override
	protected void initListeners() {
		// A missing extra yields null for the title or url, which is passed on as is.
		final String title = getIntent().getStringExtra("title");
		setTitle(title);

		String url = getIntent().getStringExtra("url");
		webFragment = new WebViewFragment();
		webFragment.setUrl(url);
		webFragment.attachContext(mContext);
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.add(R.id.lion_layout_framelayout, webFragment);
		transaction.commit();
	}

	@Override
	protected void setSelection(int index, boolean hovered) {
	}

	@Override
	public void onBackPressed() {
		boolean goback = webFragment != null && webFragment.onBackPressed();
		if (!goback) {
			super.onBackPressed();
		}
	}

	@Override
	public void goBack() {
		boolean goback = webFragment != null && webFragment.onBackPressed();
		if (!goback) {
			super.goBack();
		}
	}

	@Override
	protected void onReleaseLoadingResources() {
		// With the reference cleared, both back paths fall through to the default behaviour.
		webFragment = null;
	}
}
