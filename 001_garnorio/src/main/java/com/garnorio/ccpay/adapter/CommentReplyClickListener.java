/*
 * Handles a click on a whole comment row by calling CommentAdapter.handleCommentAction for the
 * bound comment, with the author as reply target, replyToSelf fixed to true and the comment's
 * deleted flag, so a deleted comment only shows a toast.
 */
package com.garnorio.ccpay.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.garnorio.ccpay.bean.CommentBean;
import com.garnorio.pay.sdk.community.R;

/**
 * 点击事件
 * 
 */
class CommentReplyClickListener implements OnClickListener {
	
	final CommentAdapter adapter;
	final CommentBean comment;
	
	CommentReplyClickListener(CommentAdapter adapter,CommentBean comment){
		this.adapter = adapter;
		this.comment = comment;
	}

	@Override
	public void onClick(View view) {
		String floor = adapter.mContext.getString(R.string.lion_text_community_comment_floor, comment.floor);
		adapter.handleCommentAction(floor, comment.commentId, comment.userInfo.userId,adapter.mContext.getString(R.string.lion_text_community_comment_floor, comment.floor), true,comment.deleted);
	}

}
