/*
 * Handles the reply for the first change-log page. It appends the returned list to the owning
 * fragment, enables loading more when the page is full, and shows either the content or an empty
 * message. On failure it shows the network error view and a toast.
 */
package com.garnorio.ccpay.changelog;

import com.garnorio.ccpay.request.ResponseCallback;
import com.garnorio.ccpay.request.ResultPair;
import com.garnorio.ccpay.util.ToastUtil;
import com.garnorio.pay.sdk.user.R;

import java.util.List;

class ChangeLogFirstPageCallback extends ResponseCallback{
    final ChangeLogListFragment mListFragment;  //所属fragment

    ChangeLogFirstPageCallback(ChangeLogListFragment changeLogListFragment) {
        mListFragment = changeLogListFragment;
    }

    @Override
    public void onSuccess(Object obj) {
        List arrayList = (List) ((ResultPair)obj).second;
        mListFragment.appendData(arrayList);
        mListFragment.notifyDataSetChanged();
        // Only a page of exactly ten items turns load-more on; a shorter page leaves it off.
        if (10 == arrayList.size()) {
            mListFragment.enableLoadMore();
        }
        if (mListFragment.isEmpty()) {
            mListFragment.showEmptyMessage(mListFragment.getString(R.string.lion_text_user_change_log_null));
        } else {
            mListFragment.showContent();
        }
    }

    @Override
    public void onFailure(int i, String str) {
        mListFragment.showNetworkError();
        ToastUtil.showShortToast(mListFragment.activity, str);
    }
}
