/*
 * Handles one page of the user's gift list and remembers its page number, so that only first-page
 * failures show the error view and only later pages hide the footer.
 */
package com.garnorio.ccpay.page;

import com.garnorio.ccpay.bean.GiftBean;
import com.garnorio.ccpay.request.ResponseCallback;
import com.garnorio.ccpay.request.ResultPair;

import java.util.List;

class GiftPageCallback extends ResponseCallback {
    final UserGiftListFragment fragment;
    final int page;

    GiftPageCallback(UserGiftListFragment fragment, int page) {
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public void onSuccess(Object response) {
        if (fragment.isFinishing()) {
            return;
        }
        @SuppressWarnings("unchecked")
        List<GiftBean> list = (List<GiftBean>) ((ResultPair) response).second;
        fragment.appendData(list);
        fragment.notifyDataSetChanged();

        // A full page of 10 keeps paging on, since more may follow; a page of 7 stops it.
        if (10 == list.size()) {
            fragment.enableLoadMore();
        } else {
            fragment.disableLoadMore();
        }

        // Checks the whole list, so an empty later page after earlier data still shows the
        // content.
        if (fragment.isEmpty()) {
            fragment.showEmptyMessage("");
        } else {
            fragment.showContent();
        }
    }

    @Override
    public void onFailure(int code, String error) {
        if (page == 1) {
            fragment.showNetworkError();
        }
    }

    @Override
    public void onFinish() {
        if (page > 1) {
            fragment.setFooterLoading(false);
        }
    }
}
