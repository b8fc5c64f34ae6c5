/*
 * Hosts child pages in a ViewPager. initViews creates an empty page list, lets the subclass fill
 * it through addPage in initPages, and then builds the adapter over that list. Page changes reach
 * selectPage through onPageSelected, which deselects the previous index and selects the new one.
 * releaseAll runs the subclass hook first and then unhooks and drops the pager, the adapter and
 * the page list.
 */
package com.garnorio.ccpay.fragment.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.adapter.FragmentListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 带有分页的Fragment
 */
public abstract class BasePagerFragment extends BaseLoadingFragment implements ViewPager.OnPageChangeListener {
    /**主视图*/
    private ViewPager viewPager;
    /**Fragment列表*/
    private List fragmentList;
    /**管理*/
    private FragmentListAdapter pagerAdapter;
    /** 当前选中的页 */
    private int selectedIndex = -1;

    @Override
    protected void initViews(View view) {
        // 设置视图
        viewPager = (ViewPager) view.findViewById(R.id.lion_layout_viewpager);
        // Without a pager view in the layout nothing is set up: fragmentList stays null, addPage
        // does nothing, and getChildCount and getCurrentItem return -1.
        if (viewPager != null) {
            fragmentList = new ArrayList();

            initPages();

            pagerAdapter = new FragmentListAdapter(getPagerFragmentManager(), fragmentList);
            viewPager.setAdapter(pagerAdapter);
            viewPager.setOnPageChangeListener(this);
            // The limit equals the page count, so every page is kept alive; with zero pages
            // ViewPager falls back to its minimum limit of 1.
            viewPager.setOffscreenPageLimit(fragmentList.size());
        }
    }

    /**
     * 获取用来管理多子页面的 FragmentManager， 可以是 getChildFragmentManager() 和
     * getActivity().getSupportFragmentManager()
     */
    public abstract FragmentManager getPagerFragmentManager();

    /**
     * 初始化内容页
     */
    public abstract void initPages();

    // ViewPager 监听事件

    @Override
    public final void onPageSelected(int position) {
        selectPage(position);
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset,
                                     int positionOffsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    // Tab 选中和反选响应事件

    /**
     * 选中指定位置的 Tab
     */
    protected void selectPage(int position) {
        // Going from page 0 to 2 calls setSelection(0, false) and then setSelection(2, true);
        // selecting 2 again only repeats (2, true). On the first call the deselect goes to index
        // -1, so setSelection must accept -1.
        if (selectedIndex != position) {
            setSelection(selectedIndex, false);
        }
        selectedIndex = position;
        setSelection(selectedIndex, true);
    }

    /**
     * 设置选中状态
     */
    protected abstract void setSelection(int index, boolean selected);

    // 操作
    protected final void addPage(Fragment fragment) {
        if (fragmentList != null) {
            fragmentList.add(fragment);
        }
    }

    protected final int getChildCount() {
        return fragmentList != null ? fragmentList.size() : -1;
    }

    protected final void setCurrentItem(int item) {
        if (viewPager != null) {
            viewPager.setCurrentItem(item);
        }
    }

    protected final int getCurrentItem() {
        return viewPager != null ? viewPager.getCurrentItem() : -1;
    }

    @Override
    protected final void releaseAll() {
        // The subclass hook runs while viewPager is still set.
        onReleasePagerViews();
        if (viewPager != null) {
            viewPager.removeAllViews();
            viewPager.setOnPageChangeListener(null);
            viewPager = null;
        }
        pagerAdapter = null;
        if (fragmentList != null) {
            fragmentList.clear();
            fragmentList = null;
        }
    }

    /**
     * 释放其他视图成员变量
     */
    protected abstract void onReleasePagerViews();
}
