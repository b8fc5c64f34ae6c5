/*
 * Handles the reply to submitting a game card for recharge. Success starts the status-polling loop
 * on MyGameCardActivity; failure cancels and toasts the error.
 */
package com.garnorio.ccpay.app.user;

import com.garnorio.ccpay.request.ResponseCallback;
import com.garnorio.ccpay.util.ToastUtil;
import com.garnorio.pay.sdk.user.R;

/**
 * 卡充值 请求
 */
class GameCardRechargeCallback extends ResponseCallback {

    final MyGameCardActivity activity;

    GameCardRechargeCallback(MyGameCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object object) {
        super.onSuccess(object);
        // queryCount is zeroed before message 0 is sent, so the new round of status checks counts
        // from zero.
        activity.queryCount = 0;
        // Shows the card-pay-check string through onError before polling begins.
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
