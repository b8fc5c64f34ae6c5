/*
 * Receives reply actions from a CommunityCommentLayout for one comment and forwards them to
 * CommentAdapter.handleCommentAction with the bound comment's id, a floor label formatted from its
 * floor and its deleted flag.
 */
package com.garnorio.ccpay.adapter;

import com.garnorio.ccpay.bean.CommentBean;
import com.garnorio.ccpay.link.CommentActionListener;
import com.garnorio.pay.sdk.community.R;

/**
 * 处理回复
 * 
 */
class CommentReplyCallback implements CommentActionListener {
	
	final CommentBean comment;
	final CommentAdapter adapter;
	
	CommentReplyCallback(CommentAdapter adapter,CommentBean comment){
		this.adapter = adapter;
		this.comment = comment;
	}

	@Override
	public void onReply(String commentId, String replyToUserId,
			String replyToNick) {
		String floor = adapter.mContext.getString(R.string.lion_text_community_comment_floor, comment.floor);
		// replyToSelf is true when the target user id equals the comment author's id.
		adapter.handleCommentAction(floor, comment.commentId, replyToUserId,replyToNick, replyToUserId.equals(comment.userInfo.userId),comment.deleted);
	}

}
