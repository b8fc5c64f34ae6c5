/*
 * Handles the post detail request. On success it fills the subject fragment with the comments and
 * the post, then sets the title and the full-screen flag. On error it either closes the page or
 * shows the empty state.
 */
package com.garnorio.ccpay.app.community;

import com.garnorio.ccpay.model.Post;
import com.garnorio.ccpay.request.ApiCallback;
import com.garnorio.ccpay.util.ToastUtils;

import java.util.List;

/**
 * 主题详情的回调
 */
final class SubjectDetailCallback extends ApiCallback {
    private CommunitySubjectDetailActivity activity;

    SubjectDetailCallback(CommunitySubjectDetailActivity a) {
        super();
        activity = a;
    }

    @Override
    public final void onSuccess(Object object) {
        super.onSuccess(object);
        if (!activity.isFinishing()) {
            List data = activity.subjectTask.getComments();
            activity.subjectFragment.setData(data, activity.subjectId);
            activity.subjectFragment.refreshContent(activity.mContext);
            Post post = activity.subjectTask.getInfo();
            activity.subjectFragment.setPost(post);
            activity.setTitle(post.title);
            // 修改状态
            activity.fullScreenEnabled = (2 == post.mediaType);
            activity.showContent();
        }
    }

    @Override
    public final void onError(int errorCode, String message) {
        super.onError(errorCode, message);
        if (!activity.isFinishing()) {
            // Code 3000 skips the empty state: a long toast and finish() end the page instead.
            if (3000 == errorCode) {
                ToastUtils.showLongToast(activity.mContext, "该贴由于违反规定已被删除!");
                activity.finish();
                return;
            }
            activity.showEmpty();
        }
    }

    @Override
    public final void onFinish() {
        super.onFinish();
        activity.onSubjectFinish();
    }
}
