/*
 * Click handler that opens the user's gift bag through GiftBagUtil, using the activity of the
 * GiftFragment it was built with.
 */
package com.garnorio.ccpay.page;

import android.view.View;

import com.garnorio.ccpay.util.GiftBagUtil;

class GiftBagClickListener implements View.OnClickListener {
    final GiftFragment giftFragment;

    GiftBagClickListener(GiftFragment giftFragment) {
        this.giftFragment = giftFragment;
    }

    @Override
    public void onClick(View v) {
        GiftBagUtil.openMyGiftBag(giftFragment.activity);
    }
}
