/*
 * Handles the result of a reply request for one UserSpan. On success it clears the input, passes
 * the reply to the span target and puts the mention back. On failure it only shows the message.
 */
package com.garnorio.ccpay.widget.reply;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.request.ApiCallback;
import com.garnorio.ccpay.text.touch.UserSpan;

/**
 * 回复评论回调
 */
final class SendReplyCallback extends ApiCallback {

    private final UserSpan comment;
    private ReplySendView sendView;

    SendReplyCallback(ReplySendView sendView, UserSpan userSpan) {
        this.sendView = sendView;
        comment = userSpan;
    }

    @Override
    public final void onSuccess(Object response) {
        super.onSuccess(response);
        // Clearing happens first, so the setReplyUser call below inserts the mention into an empty
        // input.
        sendView.showResultMessage("回复成功~", true);

        // 通知回复结果
        if (!CommonUtils.isActivityFinishing(sendView.getContext()) && sendView.replyCommentAction != null) {
            sendView.replyCommentAction.onPostSuccess(null, sendView.replyTask.getReply());
            // The mention is restored only when the span target is not pressed.
            if (sendView.replyContentEditText != null && !(sendView.replyCommentAction != null && sendView.replyCommentAction.isPressed())) {
                sendView.replyContentEditText.setReplyUser(comment.getNickname(), comment.getUserId(), comment.getUserName());
            }
        }
    }

    @Override
    public final void onFailure(int code, String msg) {
        super.onFailure(code, msg);
        sendView.showResultMessage(msg, false);
    }
}
