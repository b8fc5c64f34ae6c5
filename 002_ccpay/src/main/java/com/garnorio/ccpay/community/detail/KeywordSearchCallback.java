/*
 * Handles the response to a fresh keyword search started by KeywordSearchFragment: it appends the
 * returned subjects and turns on scroll paging when a full page of 10 arrives. It then switches
 * the fragment to its message, empty or content state. onFinish clears the fragment's searchLoader
 * so that a later search does not cancel a request that has already finished.
 */
package com.garnorio.ccpay.community.detail;

import com.garnorio.ccpay.request.ApiCallback;
import com.garnorio.ccpay.request.ResultPair;

import java.util.List;

/**
 * 根据关键字搜索
 */
final class KeywordSearchCallback extends ApiCallback {

    private KeywordSearchFragment fragment;

    public KeywordSearchCallback(KeywordSearchFragment attachFragment) {
        this.fragment = attachFragment;
    }

    @Override
    public void onSuccess(Object obj) {
        if (fragment.isFinishing()) {
            return;
        }
        List list = (List) ((ResultPair) obj).second;
        fragment.addAll(list);
        fragment.notifyDataSetChanged();
        if (10 == list.size()) {
            fragment.registerScrollListener();
        }
        if (fragment.isEmpty()) {
            fragment.showMessage("");
        } else {
            fragment.showContent();
        }
    }

    @Override
    public void onError(int status, String reason) {
        if (! fragment.isFinishing()) {
            fragment.showEmpty();
            fragment.pendingSearch = true;
        }
    }

    @Override
    public void onFinish() {
        fragment.searchLoader = null;
    }
}
