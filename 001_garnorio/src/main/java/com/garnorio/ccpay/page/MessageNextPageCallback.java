package com.garnorio.ccpay.page;

import com.garnorio.ccpay.request.ResponseCallback;
import com.garnorio.ccpay.request.ResultPair;

import java.util.List;

/**
 * A next page of the system messages: appended to the list; a page short of 10 ends the paging.
 */
class MessageNextPageCallback extends ResponseCallback {
    final MessageListFragment owner;

    MessageNextPageCallback(MessageListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object info) {
        if (owner.isFinishing()) {
            return;
        }
        List list = (List) ((ResultPair) info).second;
        owner.appendData(list);
        owner.notifyDataSetChanged();
        if (10 != list.size()) {
            owner.disableLoadMore();
        }
    }

    @Override
    public void onFinish() {
        owner.setFooterLoading(false);
    }
}
