/*
 * Something that can be pressed and exposes its UserSpan, and that also acts as a SubjectCallback.
 */
package com.garnorio.ccpay.text.touch;

import com.garnorio.ccpay.link.SubjectCallback;

public interface SpanTouchTarget extends SubjectCallback {

	public boolean isPressed();
	
	public UserSpan getSpan();
}
