/*
 * When the comment text is tapped, asks the callback to reply to the comment's author with the
 * comment id, the author's user id and a floor label such as "3楼". Nothing happens if the callback
 * is null.
 */
package com.garnorio.ccpay.widget.community;

import android.view.View;

import com.garnorio.ccpay.model.Comment;
import com.garnorio.ccpay.link.CommentActionListener;

/**
 * 评论内容控件被点击的事件监听器
 */
final class CommunityReplyClickListener implements View.OnClickListener {
	private final CommentActionListener callback;
	private final Comment comment;

	CommunityReplyClickListener(CommentActionListener callback, Comment entity) {
		this.callback = callback;
		this.comment = entity;
	}

	@Override
	public final void onClick(View v) {
		if (callback != null) {
			callback.onReply(comment.commentId,
					comment.user.userId, comment.floor
							+ "楼");
		}

	}
}
