/*
 * Click handler that asks the gift button to send its take request, using the method name
 * "v4.giftbag.v4Take".
 */
package com.garnorio.ccpay.widget;

import android.view.View;

/**
 * 领取礼包点击事件
 */
class GiftOperationTakeClickListener implements View.OnClickListener {

    /**
     * 控件对象
     */
    final GiftOperationBtn btn;

    GiftOperationTakeClickListener(GiftOperationBtn giftOperationBtn) {
        this.btn = giftOperationBtn;
    }

    @Override
    public void onClick(View v) {
        btn.requestByType("v4.giftbag.v4Take");
    }
}
