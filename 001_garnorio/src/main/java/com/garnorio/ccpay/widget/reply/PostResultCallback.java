/*
 * Turns the upload events for posting a comment into progress and result updates on a
 * ReplySendView. Every callback except onStart reposts its work to the main looper so the view is
 * touched on the UI thread; onStart calls the view directly on the caller's thread. Progress runs
 * from 1 up to 99 and never reaches 100, and success or error closes the dialog.
 */
package com.garnorio.ccpay.widget.reply;

import android.os.Handler;
import android.os.Looper;

import com.garnorio.ccpay.bean.CommentBean;
import com.garnorio.ccpay.upload.UploadListener;
import com.garnorio.ccpay.util.ToastUtils;
import com.garnorio.pay.sdk.community.R;

/**
 * 发表评论的异步回调
 */
class PostResultCallback implements UploadListener<CommentBean> {
    final ReplySendView replySendView;

    PostResultCallback(ReplySendView v) {
        replySendView = v;
    }

    @Override
    public void onStart() {
        // 刚开始的时候进度是1
        replySendView.setDlgPostProgress(1);
    }

    @Override
    public void onProgress(final int index, final int total) {
        // 回到主线程执行
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Multiplying before the integer division keeps precision; for example, index 3 of
                // total 4 gives 297 / 4 = 74, and index equal to total gives 99.
                replySendView.setDlgPostProgress(index * 99 / total);
            }
        });
    }

    @Override
    public void onFinish() {
        // 回到主线程执行
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Holds at 99 until onSuccess or onError closes the dialog.
                replySendView.setDlgPostProgress(99);
            }
        });
    }

    @Override
    public void onSuccess(final CommentBean data) {
        // 回到主线程执行
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showShortToast(replySendView.getContext(), replySendView.getResources().getString(R.string.lion_toast_community_comment_success));
                replySendView.dismissPostProgress();
                // The new comment goes to the listener only while the view is not finishing and an
                // action is set.
                if (!replySendView.isFinishing() && replySendView.replyCommentAction != null) {
                    replySendView.replyCommentAction.onReplyAdded(data, null);
                }
                // This runs even when the view is finishing, passing the success text and true.
                replySendView.onReplyFinished(replySendView.getResources().getString(R.string.lion_toast_community_comment_success), true);
            }
        });
    }

    @Override
    public void onError(final String message) {
        // 回到主线程执行
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // On error, onReplyFinished is not called; only the uploader's message is shown.
                replySendView.dismissPostProgress();
                ToastUtils.showShortToast(replySendView.getContext(), message);
            }
        });
    }
}
