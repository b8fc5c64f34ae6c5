/*
 * Handles the first page of system messages: it appends the items, refreshes the list, enables
 * paging when needed and shows either the empty message or the content.
 */
package com.garnorio.ccpay.page;

import com.garnorio.ccpay.request.ResponseCallback;
import com.garnorio.ccpay.request.ResultPair;
import com.garnorio.pay.sdk.msg.R;

import java.util.List;

class MessageListCallback extends ResponseCallback {
    final MessageListFragment2 owner;

    MessageListCallback(MessageListFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object object) {
        super.onSuccess(object);
        ResultPair resultPair = (ResultPair) object;
        List data = (List) resultPair.second;
        owner.appendData(data);
        owner.notifyDataSetChanged();

        // Load-more is enabled only when exactly 10 items are held, the page size loadData
        // requests. With 10 items more may follow; with 7 items the first page was the last.
        if (10 == owner.getDataCount()) {
            owner.enableLoadMore();
        }

        if (owner.isEmpty()) {
            owner.showEmptyMessage(owner.getString(R.string.lion_text_system_msg_1));
        } else {
            owner.showContent();
        }
    }

    @Override
    public void onFailure(int code, String msg) {
        super.onFailure(code, msg);
        owner.showNetworkError();
    }
}
