/*
 * Handles the server reply to a password change. On success it shows a toast and hands the
 * password it was built with to the optional callback. On failure it shows the server message.
 * onFinish calls the view's onCancel.
 */
package com.garnorio.ccpay.view.item;

import com.garnorio.ccpay.callback.StringCallback;
import com.garnorio.ccpay.request.ResponseCallback;
import com.garnorio.ccpay.util.ToastUtil;
import com.garnorio.ccpay.sdk.R;

/**
 * 修改密码请求回调
 */
class PwdUpdateCallback extends ResponseCallback {

    final UserUpdatePwdView view;
    final StringCallback callback;
    final String password;

    PwdUpdateCallback(UserUpdatePwdView view, StringCallback callback, String password) {
        this.view = view;
        this.callback = callback;
        this.password = password;
    }

    @Override
    public void onSuccess(Object entity) {
        super.onSuccess(entity);
        ToastUtil.showLongToast(view.getContext(), view.getResources().getString(R.string.lion_toast_update_user_info_success));

        // A null callback leaves the toast as the only effect; with PwdSaveListener as the
        // callback, success goes on to log the user out.
        if (callback != null) {
            callback.onResult(password);
        }
    }

    @Override
    public void onFailure(int resultCode, String resultMessage) {
        super.onFailure(resultCode, resultMessage);

        ToastUtil.showLongToast(view.getContext(), resultMessage);
    }

    @Override
    public void onFinish() {
        super.onFinish();

        view.onCancel();

    }
}
