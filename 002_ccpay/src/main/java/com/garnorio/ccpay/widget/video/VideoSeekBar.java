/*
 * Draws the SeekBar track as a fixed 2 dp strip centered vertically, whatever the view's height.
 */
package com.garnorio.ccpay.widget.video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.garnorio.ccpay.adapter.CommonUtils;

/**
 * 进度条固定厚度并垂直居中的SeekBar
 */
public class VideoSeekBar extends SeekBar{
	
	private int barThickness;
	
	public VideoSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		barThickness = CommonUtils.dpToPx(context, 2f);
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		int left = 0, right = 0, top = 0, bottom = 0;
		// With height 30 and thickness 6, top is 12 and bottom is 18. The bounds are set before
		// super.onDraw, so the track is drawn with them.
		top = (getHeight() - barThickness) / 2;
		right = getWidth() - (getPaddingLeft() + getPaddingRight());
		bottom = top + barThickness;
		Drawable progressDrawable = getProgressDrawable();
		progressDrawable.setBounds(left, top, right, bottom);
		super.onDraw(canvas);
	}
}
