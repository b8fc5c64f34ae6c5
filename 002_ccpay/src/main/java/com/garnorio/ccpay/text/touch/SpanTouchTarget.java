package com.garnorio.ccpay.text.touch;

/**
 * A touch target that reports its pressed state and the UserSpan it stands for.
 */
public interface SpanTouchTarget extends ReplyListener {

	public boolean isPressed();
	
	public UserSpan getSpan();
}
