/*
 * Handles the response to a reply sent to a user. On success it clears the input and toasts,
 * passes the new reply to the reply action, then puts the same reply target back into the input.
 * On failure it toasts the error and keeps the text.
 */
package com.garnorio.ccpay.widget.reply;

import com.garnorio.ccpay.bean.ReplyBean;
import com.garnorio.ccpay.request.ResponseCallback;
import com.garnorio.ccpay.request.ResultPair;
import com.garnorio.ccpay.link.ClickableUserSpan;
import com.garnorio.pay.sdk.community.R;

class ReplyCallback extends ResponseCallback {

    final ReplySendView sendView;
    final ClickableUserSpan userSpan;

    ReplyCallback(ReplySendView sendView, ClickableUserSpan userSpan) {
        super();
        this.sendView = sendView;
        this.userSpan = userSpan;
    }

    @Override
    public void onSuccess(Object object) {
        super.onSuccess(object);
        ResultPair response = (ResultPair) object;
        // Clearing runs first because it also removes the reply label. Adding the label back
        // afterwards lets the user reply again to the same person, but only when the action is set
        // and not focused.
        sendView.onReplyFinished(sendView.getResources().getString(R.string.lion_toast_community_reply_success), true);
        if (null != sendView.replyCommentAction) {
            sendView.replyCommentAction.onReplyAdded(null, (ReplyBean) response.second);
            if (null != sendView.contentEditText && (sendView.replyCommentAction == null || !sendView.replyCommentAction.isReplyFocused())) {
                sendView.contentEditText.onReply(userSpan.getText(), userSpan.getUserId(), userSpan.getUserName());
            }
        }

    }

    @Override
    public void onFailure(int code, String error) {
        super.onFailure(code, error);
        sendView.onReplyFinished(error, false);
    }
}
