/*
 * Runs on the main thread after an image comment uploads. It toasts success, closes the progress
 * dialog and passes the comment to the reply action unless the activity is finishing. Then
 * onReplyFinished clears the input and closes any loading dialog.
 */
package com.garnorio.ccpay.widget.reply;

import com.garnorio.ccpay.bean.CommentBean;
import com.garnorio.ccpay.util.ToastUtil;
import com.garnorio.pay.sdk.community.R;

class CommentSuccessRunnable implements Runnable {
    final ReplyProgressListener owner;
    final CommentBean item;

    CommentSuccessRunnable(ReplyProgressListener listener, CommentBean item) {
        owner = listener;
        this.item = item;
    }

    @Override
    public void run() {
        ToastUtil.showLongToast(owner.sendView.getContext(), owner.sendView.getResources().getString(R.string.lion_toast_community_comment_success));
        owner.sendView.dismissPostProgress();
        // The finishing check keeps a closing screen from receiving the new item.
        if (!owner.sendView.isFinishing() && null != owner.sendView.replyCommentAction) {
            owner.sendView.replyCommentAction.onReplyAdded(item, null);
        }
        owner.sendView.onReplyFinished(owner.sendView.getResources().getString(R.string.lion_toast_community_comment_success), true);
    }
}
