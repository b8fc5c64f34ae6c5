/*
 * Splits a CommentBean into a header and its replies, changing the passed comment itself.
 */
package com.garnorio.ccpay.bean.result;

import com.garnorio.ccpay.bean.CommentBean;

import java.util.ArrayList;
import java.util.List;

/**
 * One comment (floor) with its first replies (ReplyBean).
 */
public class SubjectFloorResult {
	public CommentBean comment;
	public List replyList;

	public SubjectFloorResult(CommentBean comment) {
		this.comment = comment;
		// Read before the comment's list is replaced below, so the floor keeps the original
		// replies; a null comment throws here.
		this.replyList = comment.replyList;
		// The replies are the floor's list; the comment, shown as its header, keeps none (nor a
		// "more replies" row, which a deleted comment's header would show).
		comment.replyList = new ArrayList();
		comment.commentReplyCount = 0;
	}
}
