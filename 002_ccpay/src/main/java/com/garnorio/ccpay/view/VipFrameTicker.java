package com.garnorio.ccpay.view;

/**
 *计时器
 */
final class VipFrameTicker implements Runnable {
	private VipImageView view;
	
	VipFrameTicker(VipImageView view) {
		this.view = view;
	}
	
	@Override
	public final void run() {
		// Each run advances the frame and reposts itself through startFrameTicker(). It stops only
		// when the handler's callbacks are removed.
		this.view.frameIndex += 1;
		this.view.startFrameTicker();
	}
}
