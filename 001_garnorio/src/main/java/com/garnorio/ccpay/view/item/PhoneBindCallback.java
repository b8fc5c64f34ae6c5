/*
 * Handles the reply to the phone binding request started by PhoneSubmitListener. On success it
 * closes the user info dialog, shows a toast and asks AuthStatusManager to refresh. On failure it
 * shows the server message. Every UI call goes through the submit listener's phone row, and
 * onFinish calls that row's onCancel.
 */
package com.garnorio.ccpay.view.item;

import com.garnorio.ccpay.observer.AuthStatusManager;
import com.garnorio.ccpay.request.ResponseCallback;
import com.garnorio.ccpay.util.ToastUtil;
import com.garnorio.ccpay.sdk.R;

/**
 * 绑定手机号回调
 */
class PhoneBindCallback extends ResponseCallback {

    /**
     * Kept only to reach its phone row; no method of the listener is called from here.
     */
    final PhoneSubmitListener submitListener;

    PhoneBindCallback(PhoneSubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    @Override
    public void onSuccess(Object entity) {
        super.onSuccess(entity);

        submitListener.phoneView.dismissUserInfoDialog();

        ToastUtil.showLongToast(submitListener.phoneView.getContext(), submitListener.phoneView.getContext().getString(R.string.lion_toast_switch_account_bind_phone_success));

        // 触发刷新
        AuthStatusManager.getInstance().refresh();
    }

    @Override
    public void onFailure(int resultCode, String resultMessage) {
        super.onFailure(resultCode, resultMessage);

        ToastUtil.showLongToast(submitListener.phoneView.getContext(), resultMessage);
    }

    @Override
    public void onFinish() {
        super.onFinish();

        submitListener.phoneView.onCancel();

    }
}
