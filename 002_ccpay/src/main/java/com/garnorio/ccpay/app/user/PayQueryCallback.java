/*
 * Handles the reply to a game-card pay request. On success it closes the dialog, shows a long-wait
 * loading message and starts result polling through sendEmptyMessage; on failure it shows the
 * server message. It always releases the dialog when the request finishes.
 */
package com.garnorio.ccpay.app.user;

import com.garnorio.ccpay.request.ApiCallback;
import com.garnorio.ccpay.util.ToastUtils;

/**
 * 游戏卡支付请求的结果回调
 */
final class PayQueryCallback extends ApiCallback {

    private MyGameCardActivity cardActivity;

    /**
     * 构造器，将Activity传入
     *
     * @param activity
     */
    PayQueryCallback(MyGameCardActivity activity) {
        this.cardActivity = activity;
    }

    @Override
    public final void onSuccess(Object data) {
        super.onSuccess(data);
        // A finishing activity gets no UI updates, but onFinish still releases its dialog.
        if (cardActivity.isFinishing()) {
            return;
        }
        MyGameCardActivity.dismissDialog(cardActivity);
        cardActivity.showLoading("正在查询支付结果,过程可能有点漫长,请稍候");
        cardActivity.sendEmptyMessage();
    }

    @Override
    public final void onFailure(int errorCode, String msg) {
        super.onFailure(errorCode, msg);
        if (cardActivity.isFinishing()) {
            return;
        }
        cardActivity.dismissLoading();
        ToastUtils.showLongToast(cardActivity.mContext, msg);
    }

    @Override
    public final void onFinish() {
        super.onFinish();
        MyGameCardActivity.releaseDialog(cardActivity);
    }

}
