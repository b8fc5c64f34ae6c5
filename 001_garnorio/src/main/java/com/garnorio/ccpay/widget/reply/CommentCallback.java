/*
 * Handles the response to a plain comment sent by ReplySendView. On success it passes the new
 * comment to the reply action, then clears the input, closes the loading dialog and toasts. On
 * failure it toasts the error and keeps the typed text.
 */
package com.garnorio.ccpay.widget.reply;

import com.garnorio.ccpay.bean.CommentBean;
import com.garnorio.ccpay.request.ResponseCallback;
import com.garnorio.ccpay.request.ResultPair;
import com.garnorio.pay.sdk.community.R;

class CommentCallback extends ResponseCallback {
    final ReplySendView sendView;

    CommentCallback(ReplySendView sendView) {
        this.sendView = sendView;
    }

    @Override
    public void onSuccess(Object object) {
        super.onSuccess(object);
        ResultPair response = (ResultPair) object;
        if (null != sendView.replyCommentAction) {
            // The second value of the result pair is cast to CommentBean, so the comment request
            // must deliver one there.
            sendView.replyCommentAction.onReplyAdded((CommentBean) response.second, null);
        }
        sendView.onReplyFinished(sendView.getResources().getString(R.string.lion_toast_community_comment_success), true);
    }

    @Override
    public void onFailure(int code, String error) {
        super.onFailure(code, error);
        sendView.onReplyFinished(error, false);
    }
}
