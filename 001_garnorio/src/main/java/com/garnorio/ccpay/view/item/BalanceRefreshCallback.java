/*
 * Handles the reply to a balance refresh. On success it fills the balance row with the refreshed
 * amount and shows a success toast. On failure it shows the server message as a long toast.
 */
package com.garnorio.ccpay.view.item;

import com.garnorio.ccpay.request.ResponseCallback;
import com.garnorio.ccpay.request.ResultPair;
import com.garnorio.ccpay.util.ToastUtil;
import com.garnorio.pay.sdk.user.R;

/**
 * 刷新
 */
class BalanceRefreshCallback extends ResponseCallback {

    final UserBalanceView balanceView;

    BalanceRefreshCallback(UserBalanceView balanceView) {
        this.balanceView = balanceView;
    }

    @Override
    public void onSuccess(Object entity) {
        // The reply entity must be a ResultPair or this cast throws ClassCastException; its second
        // element fills the balance format string.
        ResultPair resultPair = (ResultPair) entity;
        balanceView.setDesc(balanceView.getResources().getString(R.string.lion_text_user_center_balance_1, resultPair.second));

        ToastUtil.showLongToast(balanceView.getContext(), balanceView.getResources().getString(R.string.lion_toast_user_center_refresh_success));
    }

    @Override
    public void onFailure(int resultCode, String resultMessage) {
        ToastUtil.showLongToast(balanceView.getContext(), resultMessage);
    }
}
