package com.garnorio.ccpay.community;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.app.base.BaseTitleFragmentActivity;
import com.garnorio.ccpay.page.CommunityPlateDetailFragment;

/**
 * The welfare screen's community tab as app/WelfareActivity (left out of the build) hosts it: the
 * page fragment in a title activity, given its context once the tab is selected.
 */
public class WelfareTabHost extends BaseTitleFragmentActivity {
	CommunityPlateDetailFragment communityFragment;

	@Override
	protected int getLayoutId() {
		return R.layout.lion_layout_framelayout;
	}

	@Override
	protected void initLoadingLayout() {
	}

	@Override
	protected void initViews() {
		communityFragment = new CommunityPlateDetailFragment();
		fragmentManager.beginTransaction().add(R.id.lion_layout_framelayout, communityFragment).commit();
		communityFragment.attachContext(mContext);
	}

	@Override
	protected void onReleaseLoadingResources() {
		communityFragment = null;
	}
}
