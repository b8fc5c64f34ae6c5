/*
 * Maps upload events onto the post screen's progress dialog. On finish it shows a success toast
 * and closes the screen; on error it closes the dialog and shows the error text.
 */
package com.garnorio.ccpay.app.community.post;

import com.garnorio.ccpay.upload.UploadListener;
import com.garnorio.ccpay.util.ToastUtils;

/**
 * 发布贴子的回调接口
 */
final class PostUploadCallback implements UploadListener {
    private CommunityPostNormalActivity activity;

    PostUploadCallback(CommunityPostNormalActivity a) {
        activity = a;
    }

    @Override
    public final void onStart() {
        if (activity.progressDialog != null) {
            activity.progressDialog.setProgress(1);
        }
    }

    @Override
    public final void onProgress(int current, int total) {
        if (activity.progressDialog != null) {
            // Scales to 0–99 with integer math, e.g. 5 of 10 gives 49; total must be non-zero or
            // the division throws.
            activity.progressDialog.setProgress(99 * current / total);
        }
    }

    @Override
    public final void onSuccess() {
        if (activity.progressDialog != null) {
            // Progress stays at 99 until onFinish closes the dialog.
            activity.progressDialog.setProgress(99);
        }
    }

    @Override
    public final void onFinish() {
        ToastUtils.showLongToast(activity.mContext, "贴子发表成功~");
        activity.finish();
        activity.dismissProgress();
    }

    @Override
    public final void onError(String error) {
        activity.dismissProgress();
        ToastUtils.showLongToast(activity.mContext, error);

    }
}
