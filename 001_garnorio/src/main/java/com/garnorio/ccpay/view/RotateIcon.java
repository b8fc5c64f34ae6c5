/*
 * ImageView that draws its drawable 45 degrees further round on each draw, as a loading spinner.
 * Attaching creates a Handler, resets the angle and calls startRotation, which posts a
 * RotateRefresher after 200 ms through that handler. Detaching removes the callbacks and drops the
 * handler.
 */
package com.garnorio.ccpay.view;

import com.garnorio.ccpay.adapter.CommonUtils;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;


/** 旋转的loading视图 */
public class RotateIcon extends ImageView {

	private float rotation;
	
	public RotateIcon(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();
		canvas.rotate(rotation,getWidth()/2,getHeight()/2);
		if (getDrawable() != null) {
			// The drawable is stretched to the full view bounds, without regard to padding or
			// scale type.
			getDrawable().setBounds(0, 0, getWidth(), getHeight());
			getDrawable().draw(canvas);
		}
		canvas.restore();
		rotation += 45;
	}
	
	private Handler mHandler;

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// 启动定时器
		mHandler = new Handler();
		rotation = 0;
		startRotation();
	}
	
	final void startRotation() {
		CommonUtils.removeAllCallbacks(mHandler);
		CommonUtils.postRunnableDelayed(mHandler, new RotateRefresher(this), 200);
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// 取消定时器
		CommonUtils.removeAllCallbacks(mHandler);
		
		mHandler = null;
	}
}
