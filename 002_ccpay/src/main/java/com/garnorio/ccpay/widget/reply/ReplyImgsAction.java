/*
 * Supplies images to attach when ReplySendView posts a new comment.
 */
package com.garnorio.ccpay.widget.reply;

import java.util.List;

/**
 * 评论带图的回复
 *
 */
public interface ReplyImgsAction {
	
	List<?> getImages();
}
