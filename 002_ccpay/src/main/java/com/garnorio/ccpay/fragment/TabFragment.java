/*
 * Manages tab selection over child fragments: initViews takes the child fragment manager before
 * setupTabs builds the tabs, and selectTab deselects the old index before selecting the new one.
 */
package com.garnorio.ccpay.fragment;

import android.support.v4.app.FragmentManager;
import android.view.View;

public abstract class TabFragment extends LoadingFragment {

    /**
     * 选择的位置
     */
    public int selectedIndex = -1;
    /**
     * 子Fragment管理器
     */
    protected FragmentManager fragmentManager;

    @Override
    public void initViews(View view) {
        fragmentManager = getChildFragmentManager();
        setupTabs();
    }

    public abstract void setupTabs();

    public final void selectTab(int index) {
        // The first call passes -1 with false, since selectedIndex starts there; reselecting the
        // same index only repeats the true call.
        if (selectedIndex != index) setSelection(selectedIndex, false);
        selectedIndex = index;
        setSelection(selectedIndex, true);
    }

    protected abstract void setSelection(int index, boolean selected);

    @Override
    protected final void onReleaseViews() {
        // Cleared before onReleaseTabs, so that hook cannot use fragmentManager.
        fragmentManager = null;
        onReleaseTabs();
    }

    protected abstract void onReleaseTabs();

}
