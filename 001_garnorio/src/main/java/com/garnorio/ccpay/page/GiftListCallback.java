/*
 * Renders a gift list response into GiftFragment. The container is emptied and refilled with one
 * inflated item per gift, and then the fragment switches to either the empty message or the
 * content. A failed request shows the network error view.
 */
package com.garnorio.ccpay.page;

import com.garnorio.ccpay.adapter.CommonUtils;
import android.view.View;

import com.garnorio.ccpay.bean.GiftBean;
import com.garnorio.ccpay.request.ResponseCallback;
import com.garnorio.ccpay.request.ResultPair;
import com.garnorio.ccpay.widget.GiftInfoItemLayout;
import com.garnorio.pay.sdk.welfare.R;

import java.util.List;

class GiftListCallback extends ResponseCallback {
    final GiftFragment giftFragment;

    GiftListCallback(GiftFragment giftFragment) {
        this.giftFragment = giftFragment;
    }

    @Override
    public void onSuccess(Object response) {
        @SuppressWarnings("unchecked")
        List<GiftBean> giftList = (List<GiftBean>) ((ResultPair) response).second;
        // Clearing first means a reload replaces the earlier items instead of adding to them.
        giftFragment.giftContainer.removeAllViews();
        for (int i = 0; i < giftList.size(); i++) {
            GiftInfoItemLayout itemLayout = (GiftInfoItemLayout) CommonUtils.inflateView(giftFragment.activity,
                    R.layout.lion_layout_gift_item);
            // Each item row inside this container has its vertical padding and its background
            // removed.
            itemLayout.setPadding(itemLayout.getPaddingLeft(), 0, itemLayout.getPaddingRight(), 0);
            itemLayout.setBackgroundResource(0);
            giftFragment.giftContainer.addView(itemLayout);
            GiftBean entityGiftBean = giftList.get(i);
            // Each bean is flagged before binding, so the item layout receives it with the flag
            // already set.
            entityGiftBean.flagged = true;
            itemLayout.setEntityGiftBean(entityGiftBean);
        }

        if (giftList.isEmpty()) {
            // With no gifts, both the gift bag entry and the container are hidden behind the empty
            // message.
            giftFragment.myGiftBagView.setVisibility(View.GONE);
            giftFragment.giftContainer.setVisibility(View.GONE);
            String emptyText = giftFragment.getString(R.string.lion_text_gift_empty);
            giftFragment.showEmptyMessage(emptyText);
        } else {
            giftFragment.myGiftBagView.setVisibility(View.VISIBLE);
            giftFragment.giftContainer.setVisibility(View.VISIBLE);
            giftFragment.showContent();
        }
    }

    @Override
    public void onFailure(int code, String error) {
        giftFragment.showNetworkError();
    }
}
