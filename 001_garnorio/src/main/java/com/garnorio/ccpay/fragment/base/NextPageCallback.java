/*
 * Shared next-page handler for BaseFooterListFragment lists.
 */
package com.garnorio.ccpay.fragment.base;

import com.garnorio.ccpay.request.ResponseCallback;
import com.garnorio.ccpay.request.ResultPair;

import java.util.List;

/**
 * 列表下一页的回调：追加到列表并隐藏 footer；不足一页（10条）时不再加载更多。
 * 各列表的下一页回调（账单、礼券……）都是它。
 */
public class NextPageCallback extends ResponseCallback {
    protected final BaseFooterListFragment fragment;

    public NextPageCallback(BaseFooterListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object result) {
        List data = (List) ((ResultPair) result).second;
        fragment.appendData(data);
        fragment.notifyDataSetChanged();
        // Any count other than 10 stops paging: 7 items or an empty page both turn it off, and 10
        // keeps it on.
        if (10 != data.size()) {
            fragment.disableLoadMore();
        }
    }

    @Override
    public void onFinish() {
        fragment.setFooterLoading(false);
    }
}
