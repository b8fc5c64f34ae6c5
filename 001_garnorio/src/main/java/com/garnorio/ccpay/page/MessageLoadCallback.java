/*
 * Applies the first message page to MessageListFragment. On both success and failure it calls the
 * ResponseCallback base behaviour before its own.
 */
package com.garnorio.ccpay.page;

import com.garnorio.ccpay.request.ResponseCallback;
import com.garnorio.ccpay.request.ResultPair;
import com.garnorio.pay.sdk.msg.R;

import java.util.List;

class MessageLoadCallback extends ResponseCallback {
    final MessageListFragment owner;

    MessageLoadCallback(MessageListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object info) {
        super.onSuccess(info);
        ResultPair pair = (ResultPair) info;
        owner.appendData((List) pair.second);
        owner.notifyDataSetChanged();

        // Uses the total row count. With only the first page loaded, 10 rows means a full page, so
        // more may follow.
        if (10 == owner.getDataCount()) owner.enableLoadMore();
        // An empty list after appending shows the no-message text; otherwise the content is shown.
        if (owner.isEmpty()) {
            owner.showEmptyMessage(owner.getString(R.string.lion_text_system_msg_1));
        } else {
            owner.showContent();
        }
    }

    @Override
    public void onFailure(int i, String s) {
        super.onFailure(i, s);
        owner.showNetworkError();
    }
}
