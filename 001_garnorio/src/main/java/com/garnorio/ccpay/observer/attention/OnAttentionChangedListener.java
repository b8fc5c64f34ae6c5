/*
 * Two callbacks, follow and unfollow, each given the id whose follow state changed.
 */
package com.garnorio.ccpay.observer.attention;

/**
 * Told when a plate (or another followed item) was followed or unfollowed, by its id.
 */
public interface OnAttentionChangedListener {

	void onAttentionAdded(String attentionId);

	void onAttentionRemoved(String attentionId);
}
