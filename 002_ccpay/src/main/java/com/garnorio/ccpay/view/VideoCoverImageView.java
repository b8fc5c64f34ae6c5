/*
 * Image view for video covers that draws a play icon centered over the picture. For bitmap images
 * it picks a 9:16 or 16:9 ratio from the bitmap's orientation before the inherited measuring runs.
 */
package com.garnorio.ccpay.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.garnorio.ccpay.util.ToastUtils;

/**
 * 视频封面图片
 *
 */
public class VideoCoverImageView extends RatioColorFilterImageView {
	/** 播放图标 */
	private Drawable playIcon;
	
	public VideoCoverImageView(Context context) {
		super(context);
	}
	
	public VideoCoverImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		int resId = ToastUtils.getResourceId(getContext(), "lion_icon_community_play", "drawable");
		// onFinishInflate runs only when the view is inflated from XML, so a view built with the
		// one-argument constructor draws no icon.
		playIcon = getResources().getDrawable(resId);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(playIcon != null) {
			// 在中间画播放图标
			int left = (getWidth() - playIcon.getIntrinsicWidth()) / 2;
			int top = (getHeight() - playIcon.getIntrinsicHeight()) / 2;
			int right = (getWidth() + playIcon.getIntrinsicWidth()) / 2;
			int bottom = (getHeight() + playIcon.getIntrinsicHeight()) / 2;
			playIcon.setBounds(left, top, right, bottom);
			playIcon.draw(canvas);
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Drawables that are not bitmaps leave the ratio fields and the width spec unchanged.
		if (getDrawable() instanceof BitmapDrawable) {
			BitmapDrawable drawable = (BitmapDrawable) getDrawable();
			int width = drawable.getBitmap().getWidth();
			int height = drawable.getBitmap().getHeight();
			// 视频分为横屏和竖屏
			int rw = View.MeasureSpec.getSize(widthMeasureSpec);
			
			if (height > width) {
				ratioWidth = 9;
				ratioHeight = 16;
				// 81/256 is (9/16) squared; an offered width of 1080 becomes 1080*81/256 = 341
				// after truncation, and the spec is made EXACTLY.
				widthMeasureSpec = MeasureSpec.makeMeasureSpec(rw * 81 / 256, MeasureSpec.EXACTLY);
			} else {
				ratioWidth = 16;
				ratioHeight = 9;
			}
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
}
