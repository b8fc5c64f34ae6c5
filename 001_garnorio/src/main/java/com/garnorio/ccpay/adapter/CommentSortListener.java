/*
 * One-method callback that carries the newly chosen comment order string.
 */
package com.garnorio.ccpay.adapter;

/**
 * Told when the user changes the comment order ("floor_asc", "floor_desc", ...).
 */
public interface CommentSortListener {

	public void onSortChanged(String order);
}
