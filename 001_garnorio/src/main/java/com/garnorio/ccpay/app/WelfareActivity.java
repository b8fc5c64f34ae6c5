/*
 * Shows welfare pages in a pager with tabs for rebate, gifts and community. onContextReady hides
 * the tabs and requests welfare info; WelfareInfoCallback stores the result in welfareInfo and
 * calls setupFragments, which adds a rebate page only for BT games. Page indexes shift with it:
 * rebate 0, gift 1, community 2 with rebate, otherwise gift 0, community 1, and both setSelection
 * and onClick map tabs by isBtGame.
 */
package com.garnorio.ccpay.app;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnorio.ccpay.app.base.BasePagerFragmentActivity;
import com.garnorio.ccpay.bean.AppDetail;
import com.garnorio.ccpay.page.CommunityPlateDetailFragment;
import com.garnorio.ccpay.page.GiftFragment;
import com.garnorio.ccpay.page.RebateFragment;
import com.garnorio.ccpay.fragment.base.BaseFragment;
import com.garnorio.ccpay.request.api.WelfareInfoRequest;
import com.garnorio.ccpay.sdk.SDK;
import com.garnorio.pay.sdk.welfare.R;

public class WelfareActivity extends BasePagerFragmentActivity {
	
	private GiftFragment giftFragment;
	private RebateFragment rebateFragment;
	private CommunityPlateDetailFragment communityFragment;
	
	private int mAppId;

	/**
	 * rebateTab, rebateLine, tabLayout and welfareInfo are package-visible so WelfareInfoCallback
	 * can set them.
	 */
	TextView rebateTab;
	private TextView giftTab;
	private TextView communityTab;
	View rebateLine;
	
	ViewGroup tabLayout;
	AppDetail welfareInfo;

	@Override
	protected void initPagerContent() {
		tabLayout = (ViewGroup) findViewById(R.id.lion_tab_layout);
		rebateTab = (TextView) findViewById(R.id.lion_tab_rebate);
		giftTab = (TextView) findViewById(R.id.lion_tab_gift);
		communityTab = (TextView) findViewById(R.id.lion_tab_community);
		rebateLine = findViewById(R.id.lion_tab_rebate_line);		
		rebateTab.setOnClickListener(this);
		giftTab.setOnClickListener(this);
		communityTab.setOnClickListener(this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.lion_activity_welfare;
	}

	@Override
	protected int getLoadingLayoutId() {
		return R.id.lion_activity_welfare;
	}

	@Override
	protected void initListeners() {
		super.initListeners();
		// mAppId is read here and sent as a string in the welfare request.
		mAppId = SDK.getInstance().getAppId();
		setTitle(R.string.lion_text_welfare);
	}

	@Override
	protected void setSelection(int index, boolean hovered) {
		super.setSelection(index, hovered);
		BaseFragment fragment = null;
		// welfareInfo is null before the request returns or after it fails, and then the non-BT
		// mapping applies.
		if (welfareInfo != null && welfareInfo.isBtGame()) {
			if (0 == index) {
				fragment = rebateFragment;
				rebateTab.setSelected(hovered);
			} else if (1 == index) {
				fragment = giftFragment;
				giftTab.setSelected(hovered);
			} else if (2 == index) {
				fragment = communityFragment;
				communityTab.setSelected(hovered);
			}
		} else {
			if (0 == index) {
				fragment = giftFragment;
				giftTab.setSelected(hovered);
			} else if (1 == index) {
				fragment = communityFragment;
				communityTab.setSelected(hovered);
			}
		}
		
		// A page is given the context only when it becomes the hovered page.
		if (fragment != null && hovered) {
			fragment.attachContext(mContext);
		}
	}

	@Override
	public void onClick(View v) {
		// rebateTab is visible only for BT games, so index 0 is the rebate page here.
		if (v.equals(rebateTab)) {
			setCurrentItem(0);
			
		} else if (v.equals(giftTab)) {
			if (welfareInfo != null && welfareInfo.isBtGame()) {
				setCurrentItem(1);
			} else {
				setCurrentItem(0);
			}
			
		} else if (v.equals(communityTab)) {
			if (welfareInfo != null && welfareInfo.isBtGame()) {
				setCurrentItem(2);
			} else {
				setCurrentItem(1);
			}
		}
	}

	@Override
	protected void onContextReady(Context context) {
		tabLayout.setVisibility(View.GONE);
		// 查询福利详情
		new WelfareInfoRequest(
				context,
				String.valueOf(mAppId),
				"",
				new WelfareInfoCallback(this)).execute();
	}

	void setupFragments(AppDetail entityAppDetailBean) {
		// On failure entityAppDetailBean is null and only gift and community pages are added;
		// pages are added in tab order and the first is selected.
		if (entityAppDetailBean != null && entityAppDetailBean.isBtGame()) {
			rebateFragment = new RebateFragment();
			rebateFragment.setRebateInfo(entityAppDetailBean);
			addFragment(rebateFragment);
		}
		giftFragment = new GiftFragment();
		addFragment(giftFragment);
		communityFragment = new CommunityPlateDetailFragment();		
		addFragment(communityFragment);
		notifyDataSetChanged();
		selectTab(0);
	}

	@Override
	protected void onReleaseHoverResources() {
		giftFragment = null;
		rebateFragment = null;
		communityFragment = null;
		// Clearing the tab listeners stops clicks from reaching this activity after release.
		if (rebateTab != null) {
			rebateTab.setOnClickListener(null);
			rebateTab = null;
		}
		if (giftTab != null) {
			giftTab.setOnClickListener(null);
			giftTab = null;
		}
		if (communityTab != null) {
			communityTab.setOnClickListener(null);
			communityTab = null;
		}
	}

}
