/*
 * Shows the user's claimed gifts by adding UserGiftListFragment into a single frame layout, with
 * the title taken from a string resource.
 */
package com.garnorio.ccpay.app;

import com.garnorio.ccpay.app.base.BaseTitleFragmentActivity;
import com.garnorio.ccpay.page.UserGiftListFragment;
import com.garnorio.pay.sdk.welfare.R;

/**
 * 用户领取过的礼包V界面
 */
public class MyGiftActivity extends BaseTitleFragmentActivity {

	@Override
	public int getLayoutId() {
		return R.layout.lion_layout_framelayout;
	}

	@Override
	protected void initViews() {
		super.initViews();
		UserGiftListFragment fragment = new UserGiftListFragment();
		// Attaches this activity as the fragment's context before the transaction adds it.
		fragment.attachContext(this);
		fragmentManager.beginTransaction()
				.add(R.id.lion_layout_framelayout, fragment).commit();
	}
	@Override
	protected void initLoadingLayout() {
		
	}
	@Override
	protected void onReleaseLoadingResources() {
		
	}
	@Override
	protected void initListeners() {
		setTitle(getString(R.string.lion_text_my_gift));
	}
}
