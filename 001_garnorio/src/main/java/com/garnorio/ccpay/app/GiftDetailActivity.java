/*
 * Shows one gift's details by adding GiftDetailFragment, with the intent's gift_id, into a single
 * frame layout, and titles the screen from a string resource.
 */
package com.garnorio.ccpay.app;

import com.garnorio.ccpay.app.base.BaseTitleFragmentActivity;
import com.garnorio.ccpay.page.GiftDetailFragment;
import com.garnorio.pay.sdk.welfare.R;

/**
 * 礼包详情V界面
 */
public class GiftDetailActivity extends BaseTitleFragmentActivity {

	@Override
	public int getLayoutId() {
		return R.layout.lion_layout_framelayout;
	}

	@Override
	protected void initViews() {
		super.initViews();
		String giftId = getIntent().getStringExtra("gift_id");
		GiftDetailFragment fragment = new GiftDetailFragment();
		// gift_id may be absent, in which case the fragment receives null.
		fragment.setGiftId(giftId);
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
		setTitle(getString(R.string.lion_text_gift_detail));
	}
}
