/*
 * When the reply button is tapped, asks the callback to reply to the comment's author, passing the
 * comment id, the author's user id and a floor label such as "3楼". Nothing happens if the callback
 * is null.
 */
package com.garnorio.ccpay.widget.community;

import android.view.View;

import com.garnorio.ccpay.model.Comment;
import com.garnorio.ccpay.link.CommentActionListener;

/**
 * 回复按钮被点击的事件监听器
 */
final class CommunityReplyButtonClickListener implements View.OnClickListener {
	private final CommentActionListener callback;
	private final Comment comment;

	CommunityReplyButtonClickListener(CommentActionListener callback, Comment entity) {
		this.callback = callback;
		this.comment = entity;
	}

	@Override
	public final void onClick(View v) {
		if (callback != null) {
			callback.onReply(comment.commentId,
				comment.user.userId, comment.floor + "楼");
		}

	}
}
