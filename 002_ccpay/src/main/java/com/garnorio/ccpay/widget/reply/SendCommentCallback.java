/*
 * Handles the result of a plain comment request. On success it hands the created comment to the
 * span target, then clears the input and shows a toast. On failure it shows the server message and
 * keeps the text.
 */
package com.garnorio.ccpay.widget.reply;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.request.ApiCallback;

/**
 * 提交评论回调
 */
final class SendCommentCallback extends ApiCallback {

    private ReplySendView sendView;

    SendCommentCallback(ReplySendView sendView) {
        this.sendView = sendView;
    }

    @Override
    public final void onSuccess(Object response) {
        super.onSuccess(response);

        // 通知评论结果
        if (!CommonUtils.isActivityFinishing(sendView.getContext()) && sendView.replyCommentAction != null) {
            // Fetches the result through the view's stored commentTask.
            sendView.replyCommentAction.onPostSuccess(sendView.commentTask.getResult(), null);
        }

        sendView.showResultMessage("评论成功~", true);
    }

    @Override
    public final void onFailure(int code, String msg) {
        super.onFailure(code, msg);
        sendView.showResultMessage(msg, false);
    }
}
