/*
 * Opens the floor detail screen when a comment's "more replies" link is tapped, passing the
 * comment id, the author's user id and the floor label, e.g. "5楼", twice.
 */
package com.garnorio.ccpay.widget.community;

import android.view.View;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.model.Comment;

/**
 * 打开回复楼层
 */
final class CommunityMoreRepliesClickListener implements View.OnClickListener {
	private final Comment comment;
	private CommunityCommentLayout layout;

	CommunityMoreRepliesClickListener(CommunityCommentLayout layout, Comment entity) {
		this.layout = layout;
		this.comment = entity;
	}
	@Override
	public final void onClick(View v) {
		CommonUtils.openSubjectFloorDetail(layout.getContext(), comment.floor + "楼",
				comment.commentId
			, comment.user.userId
			, comment.floor+
				"楼", true);
	}

}
