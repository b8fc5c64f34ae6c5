/*
 * Footer list whose layout and list id are fixed to layout_listview_custom. When that list is a
 * CustomListView, the fragment registers itself as its ValidityChecker. isValid is forwarded to a
 * checker supplied through setCustomListViewAction.
 */
package com.garnorio.ccpay.fragment;

import android.widget.ListView;

import com.garnorio.ccpay.widget.CustomListView;
import com.garnorio.ccpay.widget.ValidityChecker;

public abstract class CustomListFragment extends FooterListFragment implements ValidityChecker {

    /**
     * 自定义列表
     */
    private CustomListView customListView;
    /**
     * 自定义列表回调
     */
    private ValidityChecker customListViewAction;

    /**
     * customListView stays null unless the layout's list is a CustomListView. In that case
     * isListAtTop returns false.
     */
    @Override
    public void onListReady(ListView listView) {
        // Calling super keeps the footer that FooterListFragment adds.
        super.onListReady(listView);
        if (listView instanceof CustomListView) {
            customListView = (CustomListView) listView;
            customListView.setCustomListViewAction(this);
        }
    }

    @Override
    protected final String getLayoutName() {
        return "layout_listview_custom";
    }

    @Override
    protected final String getListResName() {
        return "layout_listview_custom";
    }

    @Override
    protected final String onBeforeSetContent() {
        return "layout_listview_custom";
    }

    @Override
    public final boolean isValid() {
        // Returns false until a checker is set, and again after releaseExtra clears it.
        return customListViewAction != null && customListViewAction.isValid();
    }

    public final void setCustomListViewAction(ValidityChecker customListViewAction) {
        this.customListViewAction = customListViewAction;
    }

    public final boolean isListAtTop() {
        return customListView != null && customListView.isAtTop();
    }

    @Override
    protected final void releaseExtra() {
        // Runs from releaseFooter, after the footer is removed and before the list is detached;
        // onReleaseCustom comes last.
        customListView = null;
        customListViewAction = null;
        onReleaseCustom();
    }

    protected abstract void onReleaseCustom();

}
