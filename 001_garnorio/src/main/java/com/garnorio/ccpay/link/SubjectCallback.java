/*
 * One callback that receives the posted comment together with its reply, so the receiver can show
 * both.
 */
package com.garnorio.ccpay.link;

import com.garnorio.ccpay.bean.CommentBean;
import com.garnorio.ccpay.bean.ReplyBean;

/**
 * Told when a comment or a reply has been posted, so the list can show it.
 */
public interface SubjectCallback {

	public void onReplyAdded(CommentBean comment, ReplyBean reply);
}
