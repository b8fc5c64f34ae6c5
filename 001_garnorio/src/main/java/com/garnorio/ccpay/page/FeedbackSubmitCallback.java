/*
 * Drives the feedback submit lifecycle: onStart shows the owner's loading dialog and onFinish
 * hides it. On success it shows the server message and clears both inputs; on failure it shows the
 * error text.
 */
package com.garnorio.ccpay.page;

import com.garnorio.ccpay.request.ResponseCallback;
import com.garnorio.ccpay.util.ToastUtil;

/**
 * 文件描述：反馈提交回调
 */
class FeedbackSubmitCallback extends ResponseCallback {
    final FeedbackFragment owner;

    FeedbackSubmitCallback(FeedbackFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {
        super.onStart();
        owner.showLoading();
    }

    @Override
    public void onSuccess(Object object) {
        super.onSuccess(object);
        // The message comes from the request object stored on the owner, not from the callback
        // argument, and the inputs are cleared only on success.
        if (!owner.isFinishing()) {
            String msg = owner.feedbackRequest.message;
            ToastUtil.showShortToast(owner.activity, msg);
            // 清空数据
            owner.contentEdit.getText().clear();
            owner.contactEdit.getText().clear();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        owner.dismissLoading();
    }

    @Override
    public void onFailure(int code, String msg) {
        super.onFailure(code, msg);
        if (!owner.isFinishing()) {
            ToastUtil.showShortToast(owner.activity, msg);
        }
    }
}
