/*
 * Click handler on a comment's reply button. It makes the same onReply call as the body tap:
 * comment id, author user id and floor label. The button is hidden for deleted comments but still
 * carries this listener.
 */
package com.garnorio.ccpay.widget.community;

import android.view.View;
import android.view.View.OnClickListener;

import com.garnorio.ccpay.bean.CommentBean;
import com.garnorio.ccpay.link.CommentActionListener;
import com.garnorio.pay.sdk.community.R;

class ReplyButtonListener implements OnClickListener {
	final CommunityCommentLayout layout;
	final CommentActionListener callback;
	final CommentBean comment;
	ReplyButtonListener(CommunityCommentLayout layout, CommentActionListener callback, CommentBean comment) {
		this.layout = layout;
		this.callback = callback;
		this.comment = comment;
	}
	@Override
	public void onClick(View v) {
		// A null callback makes the tap a no-op rather than an error.
		if (callback != null) {
			callback.onReply(comment.commentId, 
					comment.userInfo.userId,
					layout.getResources().getString(R.string.lion_text_community_comment_floor, comment.floor));
		}
	}
}
