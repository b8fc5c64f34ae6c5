/*
 * Backs a list screen with a ListView, an ArrayList data source and an adapter built by
 * createAdapter. Subclasses feed pages through appendData and notifyDataSetChanged.
 * Scroll-to-bottom paging is opt-in through enableLoadMore, which routes onScroll to
 * onReachBottom. After releaseAll nulls the list, the data and the adapter, the data methods shown
 * here become no-ops or report empty.
 */
package com.garnorio.ccpay.fragment.base;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.adapter.ListItemAdapter;
import com.garnorio.ccpay.util.PageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表Fragment基类
 */
public abstract class BaseListFragment extends BaseLoadingFragment {

    /**
     * 列表视图
     */
    protected ListView listView;
    /**
     * 数据源
     */
    public ArrayList dataList;
    /**
     * 数据适配器
     */
    protected ListItemAdapter adapter;

    @Override
    protected void initViews(View view) {
        listView = (ListView) view.findViewById(getListViewId());
        // The hook runs before setAdapter, so header and footer views added in it are in place
        // before the adapter is attached.
        onListViewCreated(listView);
        // 设置数据列表
        dataList = new ArrayList<>();
        // dataList is created before createAdapter so that subclasses can hand the live list to
        // their adapter, as UserGiftListFragment does.
        adapter = createAdapter();
        listView.setAdapter(adapter);
    }

    /**
     * 创建 listview 完毕时调用
     */
    protected void onListViewCreated(ListView listView) {

    }

    /**
     * 设置布局文件的id
     */
    @Override
    protected int getLayoutId() {
        return R.layout.lion_layout_listview;
    }

    /**
     * 设置ListView的id
     */
    protected int getListViewId() {
        return R.id.lion_layout_listview;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.lion_layout_listview;
    }

    /**
     * 创建适配器
     */
    protected abstract ListItemAdapter createAdapter();

    /**
     * 添加数据
     */
    public void appendData(List list) {
        // Each append adds on top of the earlier pages. Once dataList is released (null), appends
        // are dropped; a load that leaves the list empty is the empty state.
        if (dataList != null) {
            // list must be non-null, since ArrayList.addAll throws NullPointerException on null.
            dataList.addAll(list);
            if (dataList.isEmpty()) {
                onEmptyState();
            }
        }
    }

    /** 加载后仍无数据时的处理（子类覆盖） */
    protected void onEmptyState() {
    }

    /**
     * 添加数据项
     */
    protected void addItem(Object item) {
        if (dataList != null) {
            dataList.add(item);
        }
    }

    /**
     * 插入数据项
     */
    protected void insertItem(int position, Object item) {
        if (dataList != null) {
            // position must lie between 0 and the current size inclusive; otherwise ArrayList
            // throws IndexOutOfBoundsException.
            dataList.add(position, item);
        }
    }

    /**
     * 清除数据项
     */
    protected void clearData() {
        if (dataList != null) {
            dataList.clear();
        }
    }

    /**
     * 获取当前数据
     */
    protected List getDataList() {
        if (dataList == null) {
            // After release a fresh empty list is returned, so anything added to it is not kept.
            return new ArrayList();
        }
        return dataList;
    }

    /**
     * 判断是否存在数据
     */
    public boolean isEmpty() {
        return dataList == null || dataList.isEmpty();
    }

    /**
     * 获得当前数据的数量
     */
    public int getDataCount() {
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * 获得下一个请求页数
     */
    protected int getNextPage() {
        // The page size 10 must match the number of items requested per page, which is 10 in
        // UserGiftListFragment and GiftPageCallback.
        return PageUtil.nextPage(dataList, 10);
    }

    @Override
    public boolean onBackPressed() {
        // 首先关闭可能展开的菜单
        if (adapter != null && adapter.dismissMenu()) {
            return true;
        }
        return super.onBackPressed();
    }

    /**
     * 刷新列表
     */
    public void notifyDataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 允许列表滑动到底部自动加载下一页
     */
    public void enableLoadMore() {
        if (listView != null) {
            listView.setOnScrollListener(this);
        }
    }

    /**
     * 禁止滑动到底部自动加载
     */
    public void disableLoadMore() {
        if (listView != null) {
            listView.setOnScrollListener(null);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Fires whenever the last item is visible, e.g. first 5 plus 5 visible equals 10 total. It
        // also fires on an empty list (0 + 0 == 0) and fires again on every scroll callback at the
        // bottom, so onReachBottom must guard against duplicate loads.
        if ((firstVisibleItem + visibleItemCount) == totalItemCount) {
            onReachBottom();
        }
    }

    /**
     * 滚动到底部时调用
     */
    protected void onReachBottom() {

    }

    /**
     * 加载下一页
     */
    protected void loadNextPage() {

    }

    @Override
    protected final void releaseAll() {
        // releaseListViews runs first while listView is still set, so subclasses can still remove
        // headers and footers through removeHeader and removeFooter.
        releaseListViews();
        disableLoadMore();
        if (listView != null) {
            listView.setAdapter(null);
            listView = null;
        }
        if (dataList != null) {
            dataList.clear();
            dataList = null;
        }
        if (adapter != null) {
            adapter.recycle();
            adapter = null;
        }
    }

    /**
     * 移除头部视图
     */
    protected void removeHeader(View header) {
        if (header != null && listView != null) {
            listView.removeHeaderView(header);
        }
    }

    /**
     * 移除底部视图
     */
    protected void removeFooter(View footer) {
        if (footer != null && listView != null) {
            listView.removeFooterView(footer);
        }
    }

    /**
     * 取消其它列表相关视图
     */
    protected abstract void releaseListViews();
}
