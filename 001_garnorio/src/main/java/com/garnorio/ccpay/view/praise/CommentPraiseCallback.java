/*
 * Receives the result of a comment praise request for one CommunityCommentPraiseView and reports
 * it there as a toast: the success string resource on success, the returned message on failure.
 */
package com.garnorio.ccpay.view.praise;

import com.garnorio.ccpay.request.ResponseCallback;
import com.garnorio.pay.sdk.community.R;

class CommentPraiseCallback extends ResponseCallback {
    final CommunityCommentPraiseView commentPraiseView;

    CommentPraiseCallback(CommunityCommentPraiseView commentPraiseView) {
        this.commentPraiseView = commentPraiseView;
    }

    @Override
    public void onSuccess(Object data) {
        // Superclass handling runs before the toast.
        super.onSuccess(data);
        commentPraiseView.showToast(commentPraiseView.getResources().getString(R.string
                .lion_toast_community_parse_success));
    }

    @Override
    public void onFailure(int errorCode, String msg) {
        super.onFailure(errorCode, msg);
        commentPraiseView.showToast(msg);
    }
}
