/*
 * One callback that hands on a reply target as three strings: item id, user id and user name.
 */
package com.garnorio.ccpay.link;

/**
 * Told when the user picks a comment or user to reply to: (item id, user id, user name).
 */
public interface CommentActionListener {

	public void onReply(String itemId, String userId, String userName);
}
