/*
 * Shows forum search results for a keyword and an optional tag as a paged list of subjects. The
 * host pushes keyword changes through onValueChanged. That method clears the list and sends a
 * SubjectSearch for the first page. Reaching the bottom of the list sends further SubjectSearch
 * requests with a NextPageCallback. The requested flag is shared by loadFirstPage, onValueChanged
 * and onVisibleChanged, so loadFirstPage sends only one request per keyword until the keyword
 * changes.
 */
package com.garnorio.ccpay.community.detail;

import com.garnorio.ccpay.adapter.CommonUtils;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ListView;

import com.garnorio.ccpay.adapter.ListItemAdapter;
import com.garnorio.ccpay.adapter.SubjectAdapter;
import com.garnorio.ccpay.e.b.forum.SubjectSearch;
import com.garnorio.ccpay.fragment.base.BaseFooterListFragment;
import com.garnorio.ccpay.fragment.base.NextPageCallback;
import com.garnorio.ccpay.widget.ValueChangeListener;
import com.garnorio.pay.sdk.community.R;

/**
 * 社区-搜索
 */
public class CommunitySearchFragment extends BaseFooterListFragment implements ValueChangeListener {

    private String tag;

    private String keyword;
    // 是否已发送过请求
    boolean requested = false;

    @Override
    protected void onListViewCreated(ListView listView) {
        super.onListViewCreated(listView);
        // Items are separated by a 7.5dp gap painted in the basic background colour instead of a
        // line.
        listView.setDivider(getResources().getDrawable(R.color.lion_common_basic_bg));
        listView.setDividerHeight(CommonUtils.dpToPx(activity, 7.5f));
    }

    @Override
    protected ListItemAdapter createAdapter() {
        SubjectAdapter subjectAdapter = new SubjectAdapter(activity, getDataList());
        return subjectAdapter;
    }

    @Override
    protected void onReleaseListViews() {

    }

    @Override
    protected void onEmptyState() {
        showEmptyMessage("");
    }

    /**
     * The requested guard makes repeated calls for the same keyword no-ops, and only
     * onValueChanged clears it. The page number comes from getNextPage(), and the result goes to
     * SearchFirstPageCallback.
     */
    protected void loadFirstPage(Context activity) {
        if (!requested) {
            requested = true;
            SubjectSearch request = new SubjectSearch(activity, tag, keyword, getNextPage(), new SearchFirstPageCallback(this));
            request.execute();
        }
    }

    @Override
    protected void onReachBottom() {
        super.onReachBottom();
        //未在加载时才请求下一页
        if (!isFooterLoading()) {
            setFooterLoading(true);
            loadNextPage();
        }
    }

    @Override
    protected void loadNextPage() {
        super.loadNextPage();
        SubjectSearch request = new SubjectSearch(activity, tag, keyword, getNextPage(), new NextPageCallback(this));
        request.execute();
    }

    /**
     * 设置搜索关键字
     *
     * @param value
     */
    @Override
    public void onValueChanged(String value, boolean submitted) {
        // An unchanged keyword returns early, so the list and any request already in flight are
        // left as they are.
        if (value.equals(keyword)) {
            return;
        }
        keyword = value;
        // 清理原来的数据
        clearData();
        disableLoadMore();
        notifyDataSetChanged();
        // Example: changing from "shoes" to "" clears the list and shows an empty message without
        // searching, while changing to "bags" shows loading and searches for "bags".
        if (TextUtils.isEmpty(keyword)) {
            showEmptyMessage("");
        } else {
            showLoading();
            // requested is reset here because the guard in loadFirstPage would otherwise block the
            // search for the new keyword.
            requested = false;
            loadFirstPage(activity);
        }
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public void onVisibleChanged(boolean visible) {
        super.onVisibleChanged(visible);
        if (visible) {
            // 如果界面可见，并且没有发送过请求，则发送请求
            if (isViewCreated() && !requested && !TextUtils.isEmpty(keyword)) {
                clearData();
                disableLoadMore();
                notifyDataSetChanged();
                showLoading();
                loadData(activity);
            }
        }
    }

}
