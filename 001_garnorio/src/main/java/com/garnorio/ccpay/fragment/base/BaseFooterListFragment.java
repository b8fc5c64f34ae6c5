/*
 * Adds a footer to the list that starts hidden, is shown while a further page loads, and is
 * removed again on release. Subclasses toggle it with setFooterLoading and read it with
 * isFooterLoading.
 */
package com.garnorio.ccpay.fragment.base;

import com.garnorio.ccpay.adapter.CommonUtils;
import android.widget.ListView;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.widget.FooterView;

/**
 * 长列表 Fragment 基类， 内添加有 footer 视图
 */
public abstract class BaseFooterListFragment extends
        BaseListFragment {
    /**
     * 底部视图
     */
    private FooterView footerView;

    @Override
    protected void onListViewCreated(ListView listView) {
        // Runs from BaseListFragment.initViews before setAdapter, so the footer is already in the
        // list when the adapter is attached.
        footerView = (FooterView) CommonUtils.inflateView(activity,
                R.layout.lion_layout_listview_footerview);
        listView.addFooterView(footerView);
        footerView.setVisible(false);
    }

    /**
     * 设置 footer 是否可见
     */
    public void setFooterLoading(boolean isLoading) {
        if (footerView != null) {
            footerView.setVisible(isLoading);
        }
    }

    /**
     * footer 是否可见
     */
    protected boolean isFooterLoading() {
        return footerView != null && footerView.isFooterShown();
    }

    @Override
    protected final void releaseListViews() {
        // The footer is detached while listView is still set, because removeFooter does nothing
        // once listView is null.
        removeFooter(footerView);
        footerView = null;
        onReleaseListViews();
    }

    /**
     * 释放其它视图和资源
     */
    protected abstract void onReleaseListViews();
}
