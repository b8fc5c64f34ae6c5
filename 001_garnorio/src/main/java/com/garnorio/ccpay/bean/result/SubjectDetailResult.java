/*
 * Pairs a subject with its own copy of the comment list.
 */
package com.garnorio.ccpay.bean.result;

import com.garnorio.ccpay.bean.SubjectDetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A subject's detail together with the first page of its comments (CommentBean).
 */
public class SubjectDetailResult {
	public SubjectDetailBean subject;
	public List commentList = new ArrayList();

	public SubjectDetailResult(SubjectDetailBean subject, List commentList) {
		this.subject = subject;
		// A null list leaves the empty one; otherwise the items are copied, so later edits to the
		// caller's list don't show here.
		if (commentList != null) {
			this.commentList.addAll(commentList);
		}
	}
}
