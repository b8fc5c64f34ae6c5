/*
 * Upload listener for the image path of the cancel application. Start, progress and finish events
 * do nothing, and only success or error show a toast.
 */
package com.garnorio.ccpay.app;

import com.garnorio.ccpay.dialog.LoginManager;
import com.garnorio.ccpay.upload.UploadListener;
import com.garnorio.ccpay.util.ToastUtil;

class CancelApplyListener implements UploadListener {
    final CancelApplyClickListener parent;

    CancelApplyListener(CancelApplyClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onProgress(int action, int progress) {
    }

    @Override
    public void onSuccess(Object result) {
        ToastUtil.showShortToast(parent.owner.activity, "注销申请提交成功！");
        // onFinish is empty, so each end callback must close the progress dialog itself; here it
        // is success.
        LoginManager.getInstance().dismissProgressDialog();
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onError(String msg) {
        ToastUtil.showShortToast(parent.owner.activity, msg);
        // The error path closes the same dialog after showing the message.
        LoginManager.getInstance().dismissProgressDialog();
    }
}
