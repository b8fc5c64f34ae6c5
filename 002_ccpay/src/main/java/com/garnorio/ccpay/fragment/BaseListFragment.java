/*
 * List screen built on LoadingFragment. initViews finds the ListView by resource name, lets
 * subclasses decorate it, creates the backing list and the subclass adapter, and binds them. The
 * data helpers mutate dataList and return fallback values once it has been released.
 * onReleaseViews tears down the footer, scroll listener, list, data and adapter in that order.
 */
package com.garnorio.ccpay.fragment;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.garnorio.ccpay.adapter.ListBaseAdapter;
import com.garnorio.ccpay.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListFragment extends LoadingFragment {

    /**
     * 数据列表
     */
    public ArrayList dataList;
    /**
     * 列表
     */
    public ListView listView;
    /**
     * 列表适配器
     */
    private ListBaseAdapter adapter;

    @Override
    public void initViews(View view) {
        // The one name layout_listview serves as the layout, this list's id and the loading-layout
        // anchor, through the three overrides below.
        listView = (ListView) view.findViewById(ToastUtils.getResourceId(activity, getListResName(), "id"));
        // Runs before dataList and the adapter exist, so the hook sees dataList as null, and any
        // footers it adds precede setAdapter.
        onListReady(listView);
        dataList = new ArrayList();
        // dataList is created first so createAdapter can hand it to the adapter.
        adapter = createAdapter();
        listView.setAdapter(adapter);
    }

    protected void onListReady(ListView listView) {
    }

    @Override
    protected String getLayoutName() {
        return "layout_listview";
    }

    protected String getListResName() {
        return "layout_listview";
    }

    @Override
    protected String onBeforeSetContent() {
        return "layout_listview";
    }

    protected abstract ListBaseAdapter createAdapter();

    public final void addAll(List list) {
        if (dataList != null) dataList.addAll(list);
    }

    protected final void addItem(Object item) {
        if (dataList != null) dataList.add(item);
    }

    protected final void clearData() {
        if (dataList != null) dataList.clear();
    }

    protected final List getDataList() {
        // After release this returns a new empty list, so items added to it are not kept.
        return dataList == null ? new ArrayList() : dataList;
    }

    public final boolean isEmpty() {
        return dataList == null || dataList.isEmpty();
    }

    protected final int getDataCount() {
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * 按每页10条计算下一页页码
     */
    protected final int getPageCount() {
        // Example: 25 items gives 25 / 10 + 1 = 3, 20 items also gives 3, and 0 items gives 1.
        return (dataList.size() / 10) + 1;
    }

    @Override
    public boolean handleBack() {
        if (adapter != null) {
            ListBaseAdapter.supportsMultiSelect();
        }
        return super.handleBack();
    }

    public final void notifyDataSetChanged() {
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    public final void registerScrollListener() {
        if (listView != null) listView.setOnScrollListener(this);
    }

    public final void unregisterScrollListener() {
        if (listView != null) listView.setOnScrollListener(null);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: first 5, visible 5, total 10 makes 10 == 10 and calls onLoadMore; this fires on
        // each scroll callback while the last row is visible.
        if (firstVisibleItem + visibleItemCount == totalItemCount) onLoadMore();
    }

    public void onLoadMore() {
    }

    public void onScrollIdle() {
    }

    @Override
    protected final void onReleaseViews() {
        // releaseFooter runs first because it removes the footer only while listView is still set.
        releaseFooter();
        unregisterScrollListener();
        if (listView != null) {
            listView.setAdapter(null);
            listView = null;
        }
        if (dataList != null) {
            dataList.clear();
            dataList = null;
        }
        if (adapter != null) {
            adapter.clear();
            adapter = null;
        }
    }

    protected abstract void releaseFooter();

}
