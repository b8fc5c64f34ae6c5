/*
 * Pages through the user's gifts ten at a time into a GiftAdapter. It loads the first page on data
 * load and the next page each time the list reaches the bottom.
 */
package com.garnorio.ccpay.page;

import android.content.Context;

import com.garnorio.ccpay.adapter.GiftAdapter;
import com.garnorio.ccpay.adapter.ListItemAdapter;
import com.garnorio.ccpay.fragment.base.BaseFooterListFragment;
import com.garnorio.ccpay.request.api.UserGiftListRequest;

public class UserGiftListFragment extends BaseFooterListFragment {

    @Override
    protected ListItemAdapter createAdapter() {
        return new GiftAdapter(activity, dataList);
    }

    @Override
    protected void loadData(Context context) {
        super.loadData(context);
        // The first request uses page 1, as GiftPageCallback and getNextPage count. Later pages
        // come from getNextPage.
        loadPage(1);
    }

    private void loadPage(int page) {
        new UserGiftListRequest(activity, page, 10, new GiftPageCallback(this, page)).execute();
    }

    @Override
    protected void onReachBottom() {
        super.onReachBottom();
        // The visible footer marks a request in flight, so repeated onScroll calls at the bottom
        // start only one load; GiftPageCallback hides the footer again when a later page finishes.
        if (!isFooterLoading()) {
            setFooterLoading(true);
            loadNextPage();
        }
    }

    @Override
    protected void loadNextPage() {
        loadPage(getNextPage());
    }

    @Override
    protected void onReleaseListViews() {

    }
}
