/*
 * Feeds fragments added by subclasses into a PageAdapter on the view with the id name
 * layout_viewpager, and maps page changes to changeSelection. The fragment list is created in
 * initWindow, before initViews, so addFragment calls made from onInitPagerViews reach the list
 * before the adapter is built.
 */
package com.garnorio.ccpay.app.base;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.garnorio.ccpay.adapter.PageAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePagerFragmentActivity extends BaseLoadingFragmentActivity {
	private ViewPager viewPager;
	private List fragments;
	private PageAdapter pagerAdapter;
	
	@Override
	public void initWindow() {
		super.initWindow();
		fragments = new ArrayList();
	}
	
	@Override
	protected final void initPagerContent() {
		onInitPagerViews();
		viewPager = (ViewPager) findViewById(getIdResource("layout_viewpager"));
		if (viewPager != null) {
			pagerAdapter = new PageAdapter(fragmentManager, fragments);
			viewPager.setAdapter(pagerAdapter);
			// The offscreen limit is the page count at this moment, so every page is kept alive;
			// fragments added later don't raise it.
			viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
			viewPager.setOnPageChangeListener(this);
		}
	}
	
	protected abstract void onInitPagerViews();
	
	@Override
	public void onPageSelected(int position) {
		super.onPageSelected(position);
		changeSelection(position);
	}
	
	protected final void addFragment(Fragment fragment) {
		if (fragments != null) {
			fragments.add(fragment);
		}
	}
	
	protected final void setCurrentItem(int item) {
		if (viewPager != null) {
			viewPager.setCurrentItem(item);
		}
	}
	
	protected final int getCurrentItem() {
		if (viewPager != null) {
			return viewPager.getCurrentItem();
		}
		// -1 means the layout has no pager or it has been released.
		return -1;
	}
	
	@Override
	protected final void onReleaseLoadingContent() {
		onReleasePagerContent();
		if (viewPager != null) {
			viewPager.removeAllViews();
			viewPager.setOnPageChangeListener(null);
			viewPager = null;
		}
		pagerAdapter = null;
		// After release the list is null, so later addFragment calls are ignored.
		if (fragments != null) {
			fragments.clear();
			fragments = null;
		}
	}
	
	protected abstract void onReleasePagerContent();
}
