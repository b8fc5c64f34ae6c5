/*
 * Response callback that stores the fetched AppDetail in a static field and passes it to the
 * layout, unless the layout has already been destroyed.
 */
package com.garnorio.ccpay.widget;

import com.garnorio.ccpay.bean.AppDetail;
import com.garnorio.ccpay.request.ResponseCallback;
import com.garnorio.ccpay.request.ResultPair;

/**
 * 下载应用信息回调
 */
class LionMarketDownCallback extends ResponseCallback {

    /**
     * 对象
     */
    final LionMarketDownLayout layout;

    LionMarketDownCallback(LionMarketDownLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onSuccess(Object data) {
        super.onSuccess(data);
        // Returning early keeps a late response from touching views that no longer exist; the
        // static field then stays unchanged as well.
        if (layout.destroyed) {
            return;
        }
        // The field is static, so the latest result is shared by every LionMarketDownLayout
        // instance.
        LionMarketDownLayout.entityAppInfo = (AppDetail) ((ResultPair) data).second;
        layout.setEntitySimpleAppInfoBean(LionMarketDownLayout.entityAppInfo);
    }
}
