/*
 * Dialog callback that, once the user gives a phone and gets a ticket, sends the gift-take request
 * again through the button held by the outer callback.
 */
package com.garnorio.ccpay.widget;

import com.garnorio.ccpay.callback.AccountCallback;

/**
 * 绑定手机的结果
 */
class GiftBindPhoneDialogListener implements AccountCallback {

    /**
     * 回调
     */
    final GiftBindPhoneCallback bindPhoneCallback;

    GiftBindPhoneDialogListener(GiftBindPhoneCallback bindPhoneCallback) {
        this.bindPhoneCallback = bindPhoneCallback;
    }

    /**
     * The user name is ignored; only the ticket goes into the retried request.
     */
    @Override
    public void onPhoneInput(String userName, String ticket) {
        // 执行领取礼包的逻辑
        bindPhoneCallback.btn.requestGift("v4.giftbag.v4Take", ticket);
    }
}
