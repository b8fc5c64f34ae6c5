package com.garnorio.ccpay.page;

import com.garnorio.ccpay.request.ResponseCallback;
import com.garnorio.ccpay.request.ResultPair;

import java.util.List;

/**
 * 礼券下一页：追加到列表，不足一页（10条）时不再加载更多。
 */
class OverdueCouponNextPageCallback extends ResponseCallback {
    final OverdueCouponFragment owner;

    OverdueCouponNextPageCallback(OverdueCouponFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object result) {
        List data = (List) ((ResultPair) result).second;
        owner.appendData(data);
        owner.notifyDataSetChanged();
        if (10 != data.size()) {
            owner.disableLoadMore();
        }
    }

    @Override
    public void onFinish() {
        owner.setFooterLoading(false);
    }
}
