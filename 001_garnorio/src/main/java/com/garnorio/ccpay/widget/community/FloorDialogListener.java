/*
 * Click handler for a comment's "more replies" entry. It opens the floor detail screen for that
 * comment. It passes the floor label as both the first and fifth argument, along with the comment
 * id, the author's user id and true.
 */
package com.garnorio.ccpay.widget.community;

import android.view.View;
import android.view.View.OnClickListener;

import com.garnorio.ccpay.bean.CommentBean;
import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.pay.sdk.community.R;

class FloorDialogListener implements OnClickListener {
	final CommunityCommentLayout layout;
	final CommentBean comment;
	FloorDialogListener(CommunityCommentLayout layout, CommentBean comment) {
		this.layout = layout;
		this.comment = comment;
	}
	@Override
	public void onClick(View v) {
		// The floor label is built from comment.floor through the same format resource used for
		// the comment header.
		CommonUtils.openSubjectFloorDetail(layout.getContext(), 
				layout.getResources().getString(R.string.lion_text_community_comment_floor, comment.floor), 
				 comment.commentId, comment.userInfo.userId, layout.getResources().getString(R.string.lion_text_community_comment_floor, comment.floor), true);
	}
}
