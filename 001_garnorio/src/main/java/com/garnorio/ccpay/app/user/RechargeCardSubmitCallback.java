/*
 * Handles the reply to submitting a recharge card. On success it resets the check counter, shows
 * the card-pay-check string through onError and sends message 0 to begin result polling. On
 * failure it calls onCancel and toasts the message.
 */
package com.garnorio.ccpay.app.user;

import com.garnorio.ccpay.request.ResponseCallback;
import com.garnorio.ccpay.util.ToastUtil;
import com.garnorio.pay.sdk.user.R;

/**
 * 卡充值提交请求
 */
class RechargeCardSubmitCallback extends ResponseCallback {

    final MyRechargeCardActivity activity;

    RechargeCardSubmitCallback(MyRechargeCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object object) {
        super.onSuccess(object);
        // requestCount is reset before message 0 starts a fresh round of result checks.
        activity.requestCount = 0;
        activity.onError(activity.getString(R.string.lion_dlg_user_recharge_card_pay_check));
        activity.sendMessage(0);
    }

    @Override
    public void onFailure(int code, String msg) {
        super.onFailure(code, msg);
        activity.onCancel();
        ToastUtil.showLongToast(activity.mContext, msg);
    }
}
