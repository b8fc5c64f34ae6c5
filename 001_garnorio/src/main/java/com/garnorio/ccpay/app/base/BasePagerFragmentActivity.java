/*
 * Holds the fragment list (created in initBase) and shows it in a ViewPager through
 * FragmentListAdapter. initContentLayout runs initPagerContent first and then binds the pager.
 * Page changes are routed into selectTab. addFragment and notifyDataSetChanged keep the adapter
 * and the offscreen limit in line with the fragment count. Release runs onReleaseHoverResources
 * first and then clears the pager, adapter and list.
 */
package com.garnorio.ccpay.app.base;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.adapter.FragmentListAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePagerFragmentActivity extends BaseLoadingFragmentActivity {

	protected ViewPager viewPager;

	protected FragmentListAdapter pagerAdapter;

	protected List fragments;

	@Override
	protected void initBase() {
		super.initBase();
		this.fragments = new ArrayList();
	}

	@Override
	protected final void initContentLayout() {

		initPagerContent();
		// If the layout has no pager view, viewPager and pagerAdapter stay null and the pager
		// helpers do nothing.
		this.viewPager = (ViewPager) findViewById(R.id.lion_layout_viewpager);
		if (this.viewPager != null) {
			pagerAdapter = new FragmentListAdapter(fragmentManager, fragments);
			viewPager.setAdapter(pagerAdapter);
			// The offscreen limit equals the fragment count, so each page stays created.
			// notifyDataSetChanged resets it after fragments are added.
			viewPager.setOffscreenPageLimit(fragments.size());
			// 绑定页面切换事件
			viewPager.setOnPageChangeListener(this);
		}
	}

	protected abstract void initPagerContent();

	@Override
	public void onPageSelected(int position) {
		super.onPageSelected(position);
		selectTab(position);
	}

	protected final void addFragment(Fragment fragment) {
		if (this.fragments != null) {
			this.fragments.add(fragment);
			this.pagerAdapter.addFragment(fragment);
		}
	}

	/**
	 * 跳转到指定的fragment
	 * 
	 * @param index
	 */
	protected final void setCurrentItem(int index) {
		if (this.viewPager != null) {
			this.viewPager.setCurrentItem(index);
		}
	}

	protected final int getCurrentItem() {
		if (viewPager != null) {
			return viewPager.getCurrentItem();
		}
		// -1 means no pager exists.
		return -1;
	}

	protected final void notifyDataSetChanged() {
		if (pagerAdapter != null) {
			pagerAdapter.notifyDataSetChanged();
			if (viewPager != null) {
				// Example: after a third fragment is added, the limit becomes 3.
				viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
			}
		}
	}

	@Override
	protected final void onReleaseContentResources() {
		onReleaseHoverResources();
		if (viewPager != null) {
			viewPager.removeAllViews();
			viewPager.setOnPageChangeListener(null);
			viewPager = null;
		}
		pagerAdapter = null;
		if (fragments != null) {
			fragments.clear();
			fragments = null;
		}
	}

	protected abstract void onReleaseHoverResources();
}
