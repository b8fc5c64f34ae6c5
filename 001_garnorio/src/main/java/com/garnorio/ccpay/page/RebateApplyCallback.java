/*
 * Reports the outcome of the rebate application. Success shows a toast and closes the hosting
 * activity, failure shows the server's error text, and onFinish hides the progress dialog that
 * apply opened.
 */
package com.garnorio.ccpay.page;

import com.garnorio.ccpay.dialog.LoginManager;
import com.garnorio.ccpay.request.ResponseCallback;
import com.garnorio.ccpay.request.ResultPair;
import com.garnorio.ccpay.util.ToastUtil;
import com.garnorio.pay.sdk.welfare.R;

class RebateApplyCallback extends ResponseCallback {
    final GameBtRebateFragment fragment;

    RebateApplyCallback(GameBtRebateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object object) {
        super.onSuccess(object);
        ResultPair result = (ResultPair) object;
        ToastUtil.showLongToastRes(fragment.activity, R.string.lion_toast_game_rebate_apply_success);
        // Finishing the activity leaves the form once the application has been accepted.
        fragment.activity.finish();
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        super.onFailure(errorCode, errorMessage);
        ToastUtil.showLongToast(fragment.activity, errorMessage);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // 隐藏提示
        LoginManager.getInstance().dismissProgressDialog();
    }

}
