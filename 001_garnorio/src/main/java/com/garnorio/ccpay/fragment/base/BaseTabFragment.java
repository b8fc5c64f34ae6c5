/*
 * Tab screen that takes the child fragment manager, lets the subclass add its pages, and tracks
 * the selected tab index, which stays -1 until the first selectTab.
 */
package com.garnorio.ccpay.fragment.base;

import android.support.v4.app.FragmentManager;
import android.view.View;

/**
 * 带tab状态的界面基类
 */
public abstract class BaseTabFragment extends
        BaseLoadingFragment {
    protected FragmentManager fragmentManager;

    @Override
    protected void initViews(View mainView) {
        fragmentManager = getChildFragmentManager();
        initPages();
    }

    /**
     * 添加内容页
     */
    public abstract void initPages();

    /**
     * 当前选中的 Tab
     */
    private int selectedIndex = -1;

    /**
     * 选中指定位置的 Tab
     */
    public void selectTab(int position) {
        // Uses the same deselect-then-select order as BasePagerFragment.selectPage, so the first
        // call deselects index -1.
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

    @Override
    protected void releaseAll() {
        // fragmentManager is cleared before onReleaseTabs runs, so the hook cannot use it.
        fragmentManager = null;
        onReleaseTabs();
    }

    public int getCurrentItem(){
        return selectedIndex;
    }

    /**
     * 释放其他 tab 资源
     */
    protected abstract void onReleaseTabs();
}
