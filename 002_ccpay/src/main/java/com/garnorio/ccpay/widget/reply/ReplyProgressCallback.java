/*
 * Reports an image-comment upload back to its ReplySendView. It drives the progress dialog and,
 * when the upload finishes, notifies the reply target and clears the input. It reads the view's
 * package-private dialog, task and action fields directly.
 */
package com.garnorio.ccpay.widget.reply;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.upload.UploadListener;
import com.garnorio.ccpay.util.ToastUtils;

/**
 * 上传图片之后回复评论
 */
final class ReplyProgressCallback implements UploadListener {

    private ReplySendView sendView;

    ReplyProgressCallback(ReplySendView replySendView) {
        sendView = replySendView;
    }

    @Override
    public final void onStart() {
        if (sendView.progressDialog != null) {
            sendView.progressDialog.setProgress(1);
        }
    }

    @Override
    public final void onProgress(int uploaded, int total) {
        if (sendView.progressDialog != null) {
            // Maps upload progress to 0..99: 3 of 4 gives 3*99/4 = 74, and multiplying before
            // dividing stops integer division from turning partial progress into 0.
            sendView.progressDialog.setProgress((uploaded * 99 / total));
        }
    }

    @Override
    public final void onSuccess() {
        if (sendView.progressDialog != null) {
            sendView.progressDialog.setProgress(99);
        }
    }

    @Override
    public final void onFinish() {

        ToastUtils.showLongToast(sendView.getContext(), "评论成功~");
        sendView.dismissProgressDialog();
        // 添加评论信息
        if (!CommonUtils.isActivityFinishing(sendView.getContext()) && sendView.replyCommentAction != null) {
            sendView.replyCommentAction.onPostSuccess(sendView.imageReplyTask.result, null);
        }
        sendView.showResultMessage("评论成功~", true);
    }

    @Override
    public final void onError(String reason) {
        // The progress dialog closes before the error toast, and the input text is kept.
        sendView.dismissProgressDialog();
        ToastUtils.showLongToast(sendView.getContext(), reason);
    }
}
