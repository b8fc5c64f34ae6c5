/*
 * Progress bar that redraws its progress drawable as a band barHeight tall, centred vertically,
 * with bounds reset on every draw; a 40 px view with a 10 px bar gets bounds from y 15 to 25,
 * width minus both paddings.
 */
package com.garnorio.ccpay.widget.video;

import com.garnorio.ccpay.adapter.CommonUtils;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ProgressBar;


/**
 *	自定义 progressBar
 *
 */
public class CustomProgressBar extends ProgressBar {

	private int barHeight;
	
	public CustomProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		barHeight = CommonUtils.dpToPx(context, 5);
	}
	
	@Override
	protected synchronized void onDraw(Canvas canvas) {
		int progressTop = (getHeight() - barHeight) / 2;
		int measuredWidth = getWidth() - (getPaddingLeft() + getPaddingRight());
		int measuredHeight = progressTop + barHeight;
		getProgressDrawable().setBounds(0, progressTop, measuredWidth, measuredHeight);
		super.onDraw(canvas);
	}

}
