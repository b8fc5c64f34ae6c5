/*
 * Click listener that holds a GiftInfoItemLayout but has an empty onClick, so clicks it receives
 * have no effect.
 */
package com.garnorio.ccpay.widget;

import android.view.View;

class GiftInfoItemClickListener implements View.OnClickListener {

    /**
     * 控件对象
     */
    final GiftInfoItemLayout itemLayout;

    GiftInfoItemClickListener(GiftInfoItemLayout itemLayout) {
        this.itemLayout = itemLayout;
    }

    @Override
    public void onClick(View v) {
    }
}
