/*
 * Handles the reply to a wallet recharge request. Success opens the recharge order page with the
 * returned PayOrderBean, failure toasts the message, and onFinish calls onCancel.
 */
package com.garnorio.ccpay.app.user;

import com.garnorio.ccpay.bean.PayOrderBean;
import com.garnorio.ccpay.request.ResponseCallback;
import com.garnorio.ccpay.request.ResultPair;
import com.garnorio.ccpay.util.ToastUtil;
import com.garnorio.ccpay.help.PageNavigator;

/**
 * 支付请求
 */
class WalletPayCallback extends ResponseCallback {

    final MyWalletRechargeCCActivity activity;

    WalletPayCallback(MyWalletRechargeCCActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object object) {
        super.onSuccess(object);
        // Any exception from the casts or from opening the page is caught and printed. A malformed
        // reply therefore leaves the user on the current page with no message.
        try {
            ResultPair pair = (ResultPair) object;
            PageNavigator.startRechargeOrder(activity.mContext, (PayOrderBean) pair.second);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int responseCode, String message) {
        super.onFailure(responseCode, message);
        ToastUtil.showLongToast(activity.mContext, message);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.onCancel();
    }
}
