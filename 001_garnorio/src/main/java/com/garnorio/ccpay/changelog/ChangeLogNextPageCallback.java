package com.garnorio.ccpay.changelog;

import com.garnorio.ccpay.request.ResponseCallback;
import com.garnorio.ccpay.request.ResultPair;

import java.util.List;

/**
 * 账单下一页：追加到列表，不足一页（10条）时不再加载更多。
 */
class ChangeLogNextPageCallback extends ResponseCallback {
    final ChangeLogListFragment mListFragment;

    ChangeLogNextPageCallback(ChangeLogListFragment changeLogListFragment) {
        mListFragment = changeLogListFragment;
    }

    @Override
    public void onSuccess(Object obj) {
        List arrayList = (List) ((ResultPair) obj).second;
        mListFragment.appendData(arrayList);
        mListFragment.notifyDataSetChanged();
        if (10 != arrayList.size()) {
            mListFragment.disableLoadMore();
        }
    }

    @Override
    public void onFinish() {
        mListFragment.setFooterLoading(false);
    }
}
