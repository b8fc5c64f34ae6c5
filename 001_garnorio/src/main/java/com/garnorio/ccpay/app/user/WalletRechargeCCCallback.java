/*
 * Handles the reply to loading the coin recharge options. Success shows the returned RechargeInfo
 * and then hides the loading view; failure shows the error view instead.
 */
package com.garnorio.ccpay.app.user;

import com.garnorio.ccpay.bean.RechargeInfo;
import com.garnorio.ccpay.request.ResponseCallback;
import com.garnorio.ccpay.request.ResultPair;

/**
 * 获取充值口币列表
 */
class WalletRechargeCCCallback extends ResponseCallback {

    final MyWalletRechargeCCActivity activity;

    WalletRechargeCCCallback(MyWalletRechargeCCActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object object) {
        super.onSuccess(object);
        ResultPair pair = (ResultPair) object;
        activity.showRechargeInfo((RechargeInfo) pair.second);
        activity.hideLoadingView();
    }

    @Override
    public void onFailure(int responseCode, String message) {
        super.onFailure(responseCode, message);
        activity.showErrorView();
    }
}
