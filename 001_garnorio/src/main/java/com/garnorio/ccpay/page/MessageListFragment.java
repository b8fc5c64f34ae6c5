/*
 * Paged message center. loadData fetches page 1 with 10 rows through MessageLoadCallback. Reaching
 * the list bottom fetches the page from getNextPage through NextPageCallback. The footer-loading
 * flag keeps only one next-page request in flight.
 */
package com.garnorio.ccpay.page;

import android.content.Context;

import com.garnorio.ccpay.adapter.ListItemAdapter;
import com.garnorio.ccpay.adapter.SystemMsgAdapter;
import com.garnorio.ccpay.fragment.base.BaseFooterListFragment;
import com.garnorio.ccpay.fragment.base.NextPageCallback;
import com.garnorio.ccpay.api.MsgListRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心页面
 */
public class MessageListFragment extends BaseFooterListFragment {
    /**
     * This is a separate list from the adapter's list returned by getDataList; release clears it
     * and drops the reference.
     */
    private List messages = new ArrayList();

    @Override
    protected ListItemAdapter createAdapter() {
        return new SystemMsgAdapter(activity, getDataList());
    }


    @Override
    protected void onReachBottom() {
        super.onReachBottom();
        // The bottom may be reached many times while a request runs; the flag blocks duplicate
        // requests until it is cleared.
        if (!isFooterLoading()) {
            setFooterLoading(true);
            loadNextPage();
        }
    }

    @Override
    protected void loadData(Context context) {
        super.loadData(context);
        MsgListRequest task = new MsgListRequest(activity, 1, 10, new MessageLoadCallback(this));
        task.start();
    }

    @Override
    protected void loadNextPage() {
        super.loadNextPage();
        MsgListRequest task = new MsgListRequest(activity, getNextPage(), 10, new NextPageCallback(this));
        task.start();
    }

    @Override
    protected void onReleaseListViews() {
        // release data list
        if (messages != null) {
            messages.clear();
            messages = null;
        }

    }
}
