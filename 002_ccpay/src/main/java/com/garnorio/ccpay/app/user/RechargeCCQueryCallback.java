/*
 * Loads the recharge amount list for MyWalletRechargeCCActivity. Success builds the amount widgets
 * from rechargeListTask and shows the content. Failure shows the empty layout with no toast.
 */
package com.garnorio.ccpay.app.user;

import com.garnorio.ccpay.request.ApiCallback;

/**
 * 充值列表查询的回调
 *
 */
final class RechargeCCQueryCallback extends ApiCallback {

    private MyWalletRechargeCCActivity activity;

    RechargeCCQueryCallback(MyWalletRechargeCCActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object o) {
        super.onSuccess(o);
        if(!activity.isFinishing()) {
            activity.fillWidgetByPayAmount(activity.rechargeListTask.getResult());
            activity.showContent();
        }
    }

    @Override
    public final void onFailure(int errorType, String message) {
        super.onFailure(errorType, message);
        if(!activity.isFinishing()) {
            // 显示emptyLayout
            activity.showEmpty();
        }
    }

    @Override
    public final void onFinish() {
        super.onFinish();
        // finishQuery runs after either outcome and without the isFinishing check.
        activity.finishQuery();
    }
}
