/*
 * Applies a page of usable coupons to UsableCouponFragment. It appends the rows and refreshes the
 * adapter, then enables load-more or shows the empty notice or the content.
 */
package com.garnorio.ccpay.page;

import com.garnorio.ccpay.request.ResponseCallback;
import com.garnorio.ccpay.request.ResultPair;
import com.garnorio.pay.sdk.user.R;

import java.util.List;

class UsableCouponCallback extends ResponseCallback {
    final UsableCouponFragment owner;

    UsableCouponCallback(UsableCouponFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object result) {
        ResultPair pair = (ResultPair) result;
        List data = (List) pair.second;
        owner.appendData(data);
        owner.notifyDataSetChanged();

        // Tests this page's size: exactly 10 rows in the page enables load-more.
        if (10 == data.size()) owner.enableLoadMore();
        if (owner.isEmpty()) {
            owner.showEmptyMessage(owner.getString(R.string.lion_text_temporarily_no_use_coupon));
        } else {
            owner.showContent();
        }
    }

    @Override
    public void onFailure(int code, String msg) {
        // Failure only switches to the network error view; the message is not shown.
        owner.showNetworkError();
    }
}
