/*
 * ImageView that spins its image in 30-degree steps every 150 ms. The constructor registers for
 * activity destruction and posts the first message. handleMessage advances the angle, redraws and
 * posts the next message. stopRotation resets the angle and removes pending callbacks.
 */
package com.garnorio.ccpay.view;

import com.garnorio.ccpay.adapter.CommonUtils;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.garnorio.ccpay.observer.ActivityDestroyListener;
import com.garnorio.ccpay.observer.ContextListeners;

/**
 * 旋转加载控件
 */
public class RotatingImageView extends ImageView implements ActivityDestroyListener {

	private long mRunTime;
	private int angle;

	private WeakHandler handler = new WeakHandler(this);

	public RotatingImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		ContextListeners.getInstance().addListener(context, this);
		scheduleNextFrame();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.rotate(angle, getWidth() / 2, getHeight() / 2);
		super.onDraw(canvas);
	}

	/**
	 * Stops the animation
	 */
	public void stopRotation() {
		mRunTime = 0;
		angle = 0;
		invalidate();
		// 移除消息
		CommonUtils.removeAllCallbacks(handler);
	}

	final void handleMessage(Message msg) {
		angle += 30;
		// Wrapping keeps the angle between 0 and 330, so 330 plus 30 becomes 0.
		angle %= 360;
		mRunTime += 150L;
		invalidate();
		scheduleNextFrame();
	}

	private void scheduleNextFrame() {
		CommonUtils.postMessageDelayed(handler, 1, 150L);
	}

	@Override
	public void onActivityDestroy() {
		stopRotation();
		handler = null;
	}
}
