/*
 * Specializes the footer list for a layout whose list view may be a CustomListView, forwarding
 * that view's validity checks to a checker supplied through setCustomListViewAction. Setup runs
 * through onListViewCreated. Teardown runs through onReleaseListViews, which drops both references
 * before handing off to onReleaseCustomViews for subclass cleanup.
 */
package com.garnorio.ccpay.fragment.base;

import android.widget.ListView;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.widget.CustomListView;
import com.garnorio.ccpay.widget.ValidityChecker;

/**
 * 自定义 ListView 基类
 */
public abstract class BaseCustomListFragment extends BaseFooterListFragment implements ValidityChecker {
    /**
     * 自定义的 listView 视图
     */
    private CustomListView customListView;
    /**
     * 自定义监听事件
     */
    private ValidityChecker customListViewAction;

    @Override
    protected void onListViewCreated(ListView listView) {
        super.onListViewCreated(listView);
        // The parent's footer is added first. Registration happens only when the layout really
        // holds a CustomListView; otherwise customListView stays null and isCustomListTop returns
        // false.
        if (listView instanceof CustomListView) {
            customListView = (CustomListView) listView;
            customListView.setCustomListViewAction(this);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lion_layout_listview_custom;
    }

    @Override
    protected int getListViewId() {
        return R.id.lion_layout_listview_custom;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.lion_layout_listview_custom;
    }

    @Override
    public boolean isValid() {
        // Returns false until an action is set and again after release, so the custom list view
        // gets false from this fragment in both cases.
        return customListViewAction != null && customListViewAction.isValid();
    }

    public void setCustomListViewAction(ValidityChecker action) {
        this.customListViewAction = action;
    }

    public boolean isCustomListTop() {
        return customListView != null && customListView.isAtTop();
    }

    @Override
    protected final void onReleaseListViews() {
        customListView = null;
        customListViewAction = null;
        onReleaseCustomViews();
    }

    /**
     * 释放其它视图和资源
     */
    protected abstract void onReleaseCustomViews();
}
