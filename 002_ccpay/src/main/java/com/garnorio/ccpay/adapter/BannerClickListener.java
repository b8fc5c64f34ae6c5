/*
 * Sends a banner tap to CommonUtils.openSystemMessage with the adapter's context, the banner's
 * messageId, and its title, which fills both of the last two argument slots.
 */
package com.garnorio.ccpay.adapter;

import android.view.View;

import com.garnorio.ccpay.model.Banner;

final class BannerClickListener implements View.OnClickListener {
    private BannerAdapter adapter;
    private final Banner bean;

    BannerClickListener(BannerAdapter bannerAdapter, Banner banner) {
        this.adapter = bannerAdapter;
        this.bean = banner;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CommonUtils.openSystemMessage(this.adapter.mContext, this.bean.messageId, this.bean.title, this.bean.title);
    }
}
