/*
 * Turns upload events for a new post into tasks posted through the activity, each of which updates
 * or closes the upload dialog. Start sets progress to 1, each step sets a share of 99, finish sets
 * 99, and success or error closes the dialog.
 */
package com.garnorio.ccpay.app.community;

import com.garnorio.ccpay.bean.CommentBean;
import com.garnorio.ccpay.upload.UploadListener;

/**
 * 发布帖子回调
 */
class PostCallback implements UploadListener {

    final CommunityPostNormalActivity activity;

    PostCallback(CommunityPostNormalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.postRunnable(new PostStartProgressTask(this));
    }

    @Override
    public void onProgress(int position, int size) {
        activity.postRunnable(new PostProgressTask(this, position, size));
    }

    @Override
    public void onFinish() {
        activity.postRunnable(new PostFinishProgressTask(this));
    }

    public void onPostSuccess(CommentBean replyBean) {
        activity.postRunnable(new PostSuccessTask(this));
    }

    @Override
    public void onError(String msg) {
        activity.postRunnable(new PostFailureTask(this, msg));
    }

    /**
     * The result is cast to CommentBean; PostSuccessTask does not use it.
     */
    @Override
    public void onSuccess(Object object) {
        onPostSuccess((CommentBean) object);
    }
}
