/*
 * Bind-phone result listener that sends the gift-take request again with the returned ticket once
 * binding succeeds.
 */
package com.garnorio.ccpay.widget;

import com.garnorio.ccpay.callback.ResultCallback2;

/**
 * 绑定手机的结果
 */
class GiftBindPhoneResultListener implements ResultCallback2 {

    /**
     * 回调
     */
    final GiftBindPhoneCallback bindPhoneCallback;

    GiftBindPhoneResultListener(GiftBindPhoneCallback bindPhoneCallback) {
        this.bindPhoneCallback = bindPhoneCallback;
    }

    @Override
    public void onBindResult(boolean success, String ticket) {
        // A failed bind does nothing, so the gift stays unclaimed until the user taps the button
        // again.
        if (success) {
            // 执行领取礼包的逻辑
            bindPhoneCallback.btn.requestGift("v4.giftbag.v4Take", ticket);
        }
    }
}
