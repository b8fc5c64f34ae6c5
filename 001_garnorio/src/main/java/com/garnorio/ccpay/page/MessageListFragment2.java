/*
 * System message list with footer paging. loadData requests page 1 with MessageListCallback. Each
 * time the list reaches its bottom with no footer load running, loadNextPage requests getNextPage
 * with NextPageCallback; both requests use page size 10.
 */
package com.garnorio.ccpay.page;

import android.content.Context;

import com.garnorio.ccpay.adapter.ListItemAdapter;
import com.garnorio.ccpay.adapter.SystemMsgAdapter2;
import com.garnorio.ccpay.fragment.base.BaseFooterListFragment;
import com.garnorio.ccpay.fragment.base.NextPageCallback;
import com.garnorio.ccpay.request.api.MessageListRequest;

/**
 * 文件描述：系统消息列表
 */

public class MessageListFragment2 extends BaseFooterListFragment {
    @Override
    protected ListItemAdapter createAdapter() {
        return new SystemMsgAdapter2(activity, getDataList());
    }

    @Override
    protected void onReleaseListViews() {

    }

    @Override
    protected void onReachBottom() {
        super.onReachBottom();
        if (!isFooterLoading()) {
            // The footer loading flag is set before the request, so further bottom events while it
            // is set start no second request.
            setFooterLoading(true);
            loadNextPage();
        }
    }

    @Override
    protected void loadData(Context context) {
        super.loadData(context);
        MessageListRequest request = new MessageListRequest(activity, 1, 10, new MessageListCallback(this));
        request.execute();
    }

    @Override
    protected void loadNextPage() {
        super.loadNextPage();
        MessageListRequest request = new MessageListRequest(activity, getNextPage(), 10, new NextPageCallback(this));
        request.execute();
    }
}
