/*
 * Runs when a recharge order has been built on MyWalletRechargeCCActivity, and opens
 * MyWalletOrderInfoActivity with the order from rechargeOrderTask as its "data" extra.
 */
package com.garnorio.ccpay.app.user;

import android.content.Intent;

import com.garnorio.ccpay.request.ApiCallback;
import com.garnorio.ccpay.util.ToastUtils;

/**
 * 订单构建好后,进入下一步
 *
 */
final class RechargeCCOrderStartCallback extends ApiCallback {
    private MyWalletRechargeCCActivity activity;

    RechargeCCOrderStartCallback(MyWalletRechargeCCActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object o) {
        super.onSuccess(o);
        if(!activity.isFinishing()) {
            try {
                Intent intent = new Intent(activity.mContext, MyWalletOrderInfoActivity.class);
                intent.putExtra("data", activity.rechargeOrderTask.getResult());
                // NEW_TASK lets startActivity work when mContext is not an Activity context. Any
                // exception is only printed, leaving the user on this screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.mContext.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onFailure(int errorType, String message) {
        super.onFailure(errorType, message);
        if(!activity.isFinishing()) {
            ToastUtils.showLongToast(activity.mContext, message);
        }
    }

    @Override
    public final void onFinish() {
        super.onFinish();
        // finishOrder runs first and regardless of isFinishing, while loading is hidden only on a
        // live screen.
        activity.finishOrder();
        if(!activity.isFinishing()) {
            activity.dismissLoading();
        }
    }
}
