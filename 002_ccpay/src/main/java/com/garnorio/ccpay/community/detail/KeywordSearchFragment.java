/*
 * Shows subject search results for a keyword pushed in through onStateChanged, using a filter set
 * by setFilter. Each new keyword clears the list, cancels any first-page search still in flight
 * and sends a SubjectSearch whose KeywordSearchCallback fills the list. When a full page of 10
 * arrives, scrolling to the end calls onScrollIdle, which sends a paged SubjectSearch offset by
 * the current item count and handled by PagedSearchCallback. The callbacks share searchLoader and
 * pageLoader with the fragment and null them in onFinish, so a non-null loader means a request is
 * outstanding.
 */
package com.garnorio.ccpay.community.detail;

import android.text.TextUtils;
import android.widget.ListView;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.adapter.CommunitySubjectAdapter;
import com.garnorio.ccpay.adapter.ListBaseAdapter;
import com.garnorio.ccpay.fragment.FooterListFragment;
import com.garnorio.ccpay.request.ApiCallback;
import com.garnorio.ccpay.e.b.forum.SubjectSearch;
import com.garnorio.ccpay.util.ToastUtils;
import com.garnorio.ccpay.widget.StateChangeListener;

import java.util.List;

/**
 * 帖子搜索结果页面
 */
public final class KeywordSearchFragment extends FooterListFragment
        implements StateChangeListener {

    private String filter;

    // 根据关键字加载的页面
    private String keyword;
    SubjectSearch searchLoader;
    boolean pendingSearch;

    // 翻页的加载
    SubjectSearch pageLoader;

    /**
     * 加载下一页的回调
     */
    static final class PagedSearchCallback extends ApiCallback {
        private KeywordSearchFragment fragment;

        public PagedSearchCallback(KeywordSearchFragment attachFragment) {
            this.fragment = attachFragment;
        }

        @Override
        public void onSuccess(Object obj) {
            if (fragment.isFinishing()) {
                return;
            }
            // Results are read from pageLoader rather than from obj, so this relies on pageLoader
            // not having been cleared yet.
            List list = fragment.pageLoader.getSubjects();
            fragment.addAll(list);
            fragment.notifyDataSetChanged();
            // A short page ends paging: 10 items keep the scroll listener for another page, while
            // 7 mean the last page was reached.
            if (10 != list.size()) {
                fragment.unregisterScrollListener();
            }
        }

        @Override
        public void onFinish() {
            if (! fragment.isFinishing()) {
                fragment.setFooterVisible(false);
            }
            fragment.pageLoader = null;
        }
    }

    @Override
    protected void onListReady(ListView list) {
        super.onListReady(list);
        list.setDivider(getResources().getDrawable(ToastUtils.getResourceId(this.activity, "common_basic_bg", "color")));
        list.setDividerHeight(CommonUtils.dpToPx(this.activity, 7.5f));
    }

    @Override
    protected ListBaseAdapter createAdapter() {
        return new CommunitySubjectAdapter(this.activity, getDataList());
    }

    @Override
    protected void initData() {
        showMessage("");
    }

    @Override
    protected void onLoadMore() {
        super.onLoadMore();
        // A null pageLoader means no page request is pending, which keeps repeated load-more
        // events from sending duplicate requests.
        if (null == pageLoader) {
            onScrollIdle();
        }
    }

    @Override
    protected void onScrollIdle() {
        super.onScrollIdle();
        setFooterVisible(true);
        // The offset is the number of items already shown, so after 10 results the next request
        // starts at 10.
        pageLoader = new SubjectSearch(this.activity, filter, keyword, getDataCount(), new PagedSearchCallback(this));
        pageLoader.send();
    }

    @Override
    public void onStateChanged(String keyword, boolean from) {
        // Repeating the current keyword does nothing, so the visible results and any pending
        // request are kept.
        if (keyword.equals(this.keyword)) {
            return;
        }
        this.keyword = keyword;
        clearData();
        unregisterScrollListener();
        notifyDataSetChanged();
        if (TextUtils.isEmpty(keyword)) {
            this.showMessage("");
            return;
        }
        this.showLoading();
        pendingSearch = false;
        // 按关键字重新搜索
        if (!pendingSearch) {
            pendingSearch = true;
            // A search for an earlier keyword still in flight is cancelled.
            if (searchLoader != null) {
                searchLoader.mCancel = true;
            }
            searchLoader = new SubjectSearch(this.activity, filter, this.keyword, getDataCount(), new KeywordSearchCallback(this));
            searchLoader.send();
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (visible && viewCreated && !pendingSearch && ! TextUtils.isEmpty(keyword)) {
            clearData();
            unregisterScrollListener();
            notifyDataSetChanged();
            this.showLoading();
            loadData(this.activity);
        }
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    @Override
    protected void releaseExtra() {
        searchLoader = null;
        pageLoader = null;
    }
}
