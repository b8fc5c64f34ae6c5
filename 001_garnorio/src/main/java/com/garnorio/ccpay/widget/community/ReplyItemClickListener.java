/*
 * Click handler on one inline reply row. It starts a reply addressed to that reply's author while
 * staying under the parent comment's id. Taps that already went to a name span are recognised by a
 * non-null view tag and are consumed without calling back.
 */
package com.garnorio.ccpay.widget.community;

import android.view.View;
import android.view.View.OnClickListener;

import com.garnorio.ccpay.bean.CommentBean;
import com.garnorio.ccpay.bean.ReplyBean;
import com.garnorio.ccpay.link.CommentActionListener;

class ReplyItemClickListener implements OnClickListener {
	final CommunityCommentLayout layout;
	final CommentActionListener callback;
	final CommentBean comment;
	final ReplyBean reply;
	ReplyItemClickListener(CommunityCommentLayout layout, CommentActionListener callback, CommentBean comment, ReplyBean reply) {
		this.layout = layout;
		this.callback = callback;
		this.comment = comment;
		this.reply = reply;
	}
	@Override
	public void onClick(View v) {
		// 点击昵称时已设置tag, 此处只清除不处理
		if (v.getTag() != null) {
			// Clearing the tag lets the next plain tap on the row through. If it stayed set, every
			// later tap would be swallowed.
			v.setTag(null);
			return;
		}
		if (callback != null) {
			// The reply goes to the reply's author by id and display name, not to the comment's
			// author.
			callback.onReply(comment.commentId, reply.createUserId, reply.createUserName);
		}
	}
}
