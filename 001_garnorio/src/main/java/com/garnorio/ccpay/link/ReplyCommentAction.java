package com.garnorio.ccpay.link;

/**
 * Screen that hosts the reply bar: gets posted comments and replies, and tells the bar the
 * preset reply target.
 */
public interface ReplyCommentAction extends SubjectCallback {

	/** The user span of the preset reply target, or null. */
	public ClickableUserSpan getReplyUserSpan();

	/** Whether the reply target stays preset after a reply is sent. */
	public boolean isReplyFocused();
}
