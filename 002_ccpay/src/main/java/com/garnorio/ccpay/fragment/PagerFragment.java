/*
 * Hosts child fragments in a ViewPager. setupPages fills fragments, and an adapter over the child
 * fragment manager shows them. Page changes become setSelection calls that deselect the old page
 * and select the new one. Release runs onReleasePages before detaching the pager and clearing the
 * list.
 */
package com.garnorio.ccpay.fragment;

import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.garnorio.ccpay.adapter.FragmentListAdapter;
import com.garnorio.ccpay.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class PagerFragment extends LoadingFragment implements ViewPager.OnPageChangeListener {

    /**
     * ViewPager
     */
    private ViewPager viewPager;
    /**
     * Fragment列表
     */
    public List fragments;
    /**
     * ViewPager适配器
     */
    private FragmentListAdapter pagerAdapter;
    /**
     * 当前页面
     */
    private int currentPage = -1;

    @Override
    public void initViews(View view) {
        viewPager = (ViewPager) view.findViewById(ToastUtils.getResourceId(activity, "layout_viewpager", "id"));
        // If the layout has no such id, fragments, the adapter and the page listener all stay
        // null.
        if (viewPager != null) {
            fragments = new ArrayList();
            setupPages();
            // The adapter is built after setupPages so it gets the filled list.
            pagerAdapter = new FragmentListAdapter(getChildManager(), fragments);
            viewPager.setAdapter(pagerAdapter);
            viewPager.setOnPageChangeListener(this);
            // The offscreen limit equals the page count, so every page is kept; e.g. 4 pages gives
            // a limit of 4.
            viewPager.setOffscreenPageLimit(fragments.size());
        }
    }

    public abstract FragmentManager getChildManager();

    public abstract void setupPages();

    @Override
    public final void onPageSelected(int position) {
        // Example: the first selection of page 0 calls setSelection(-1, false) then
        // setSelection(0, true), so implementations must accept -1.
        if (currentPage != position) setSelection(currentPage, false);
        currentPage = position;
        setSelection(currentPage, true);
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    protected abstract void setSelection(int position, boolean selected);

    @Override
    protected final void onReleaseViews() {
        // Pages are released while viewPager and fragments are still available.
        onReleasePages();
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

    protected abstract void onReleasePages();

}
