/*
 * Interface whose implementations run after a floating window hides itself through close.
 */
package com.garnorio.ccpay.widget.floating;

/**
 * 关闭的回调
 */
public interface CloseCallback {
	
	void onClose();
}
