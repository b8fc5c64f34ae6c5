/*
 * Handles the response of the cancel-application request that carries no images. A failure shows
 * the server message as a short toast, and a success shows a fixed text.
 */
package com.garnorio.ccpay.app;

import com.garnorio.ccpay.dialog.LoginManager;
import com.garnorio.ccpay.request.ResponseCallback;
import com.garnorio.ccpay.util.ToastUtil;

class CancelApplyCallback extends ResponseCallback {
    final CancelApplyClickListener parent;

    CancelApplyCallback(CancelApplyClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onFailure(int error, String msg) {
        super.onFailure(error, msg);
        ToastUtil.showShortToast(parent.owner.activity, msg);
    }

    @Override
    public void onSuccess(Object response) {
        super.onSuccess(response);
        ToastUtil.showShortToast(parent.owner.activity, "注销申请提交成功！");
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // This runs after both success and failure, so it alone closes the progress dialog that
        // CancelApplyClickListener opened.
        LoginManager.getInstance().dismissProgressDialog();
    }
}
