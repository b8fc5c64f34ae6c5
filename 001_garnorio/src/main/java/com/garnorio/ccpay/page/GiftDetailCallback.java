/*
 * Handles the gift-detail request. On success it fills the fragment's gift row and detail views
 * from the GiftBean and switches the page to its content; on failure it shows the network error
 * view.
 */
package com.garnorio.ccpay.page;

import com.garnorio.ccpay.bean.GiftBean;
import com.garnorio.ccpay.request.ResponseCallback;
import com.garnorio.ccpay.request.ResultPair;

/**
 * Shows the loaded gift on its detail page: the row with its button (whose click here opens nothing
 * more and whose summary the page shows itself), then the summary, dates and usage.
 */
class GiftDetailCallback extends ResponseCallback {
    final GiftDetailFragment fragment;

    GiftDetailCallback(GiftDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object response) {
        // Nothing is drawn into a fragment that is already finishing.
        if (fragment.isFinishing()) {
            return;
        }
        // The parser's ResultPair carries the GiftBean in second; the row is set to its detail
        // mode before it receives the bean.
        GiftBean gift = (GiftBean) ((ResultPair) response).second;
        fragment.giftItemLayout.setGameDetail();
        fragment.giftItemLayout.setEntityGiftBean(gift);
        fragment.showGift(gift);
        fragment.showContent();
    }

    @Override
    public void onFailure(int code, String error) {
        fragment.showNetworkError();
    }
}
