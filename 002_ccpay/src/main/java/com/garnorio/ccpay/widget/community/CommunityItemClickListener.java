/*
 * Handles a tap on one inline reply by asking the callback to start a reply to that reply's author
 * under the parent comment.
 */
package com.garnorio.ccpay.widget.community;

import android.view.View;

import com.garnorio.ccpay.model.Comment;
import com.garnorio.ccpay.bean.ReplyBean;
import com.garnorio.ccpay.link.CommentActionListener;

final class CommunityItemClickListener implements View.OnClickListener {
	private final CommentActionListener callback;
	private final Comment comment;
	private final ReplyBean reply;

	CommunityItemClickListener(CommentActionListener callback,
			Comment comment, ReplyBean reply) {
		this.callback = callback;
		this.comment = comment;
		this.reply = reply;
	}

	@Override
	public final void onClick(View v) {
		// A non-null tag on the view uses up this tap: the tag is cleared and no reply starts, so
		// the next tap goes through.
		if (v.getTag() != null) {
			v.setTag(null);
		} else {
			if (callback != null) {
				callback.onReply(comment.commentId,
						reply.createUserId, reply.createUserName);
			}
	
		}

	}

}
