/*
 * Relays image-upload events for a comment to ReplySendView. Every callback except onStart posts a
 * runnable to the main looper, so the dialog and views are touched on the UI thread. onStart sets
 * progress to 1 directly on whichever thread calls it.
 */
package com.garnorio.ccpay.widget.reply;

import android.os.Handler;
import android.os.Looper;

import com.garnorio.ccpay.bean.CommentBean;
import com.garnorio.ccpay.upload.UploadListener;

class ReplyProgressListener implements UploadListener<CommentBean> {
    final ReplySendView sendView;

    ReplyProgressListener(ReplySendView sendView) {
        this.sendView = sendView;
    }

    @Override
    public void onStart() {
        sendView.setDlgPostProgress(1);
    }

    @Override
    public void onProgress(int now, int total) {
        // Each call builds a new Handler on the main looper; the runnables share that looper's
        // queue, so they run in the order they were posted.
        new Handler(Looper.getMainLooper()).post(new ProgressRunnable(this, now, total));
    }

    @Override
    public void onFinish() {
        new Handler(Looper.getMainLooper()).post(new FinishProgressRunnable(this));
    }

    @Override
    public void onSuccess(CommentBean item) {
        new Handler(Looper.getMainLooper()).post(new CommentSuccessRunnable(this, item));
    }

    @Override
    public void onError(String error) {
        new Handler(Looper.getMainLooper()).post(new ToastRunnable(this, error));
    }
}
