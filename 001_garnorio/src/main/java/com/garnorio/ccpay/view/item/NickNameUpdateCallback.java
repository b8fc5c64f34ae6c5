/*
 * Handles the server reply to a nickname update. On success it shows a short toast and passes the
 * nickname it was built with to the optional callback, which can then update the row. On failure
 * it shows the server message. onFinish calls the view's onCancel.
 */
package com.garnorio.ccpay.view.item;

import com.garnorio.ccpay.callback.StringCallback;
import com.garnorio.ccpay.request.ResponseCallback;
import com.garnorio.ccpay.util.ToastUtil;
import com.garnorio.ccpay.sdk.R;

/**
 * 修改昵称回调
 */
class NickNameUpdateCallback extends ResponseCallback {

    final UserNickNameView view;
    final StringCallback callback;
    /**
     * The callback receives this stored nickname; the reply entity is not read for it.
     */
    final String nickName;

    NickNameUpdateCallback(UserNickNameView view, StringCallback callback, String nickName) {
        this.view = view;
        this.callback = callback;
        this.nickName = nickName;
    }

    @Override
    public void onSuccess(Object entity) {
        super.onSuccess(entity);

        ToastUtil.showShortToast(view.getContext(), view.getResources().getString(R.string.lion_toast_update_user_info_success));

        // A null callback is allowed, and then the success toast is the only visible effect.
        if (callback != null) {
            callback.onResult(nickName);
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
