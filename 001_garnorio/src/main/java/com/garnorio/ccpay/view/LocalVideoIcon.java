/*
 * Image view that keeps a 200:125 ratio and draws a 30 dp square play icon centred over the image.
 */
package com.garnorio.ccpay.view;

import com.garnorio.ccpay.adapter.CommonUtils;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.garnorio.ccpay.sdk.R;

/** 本地视频图标，中心绘制播放按钮 */
public class LocalVideoIcon extends RatioImageView {

	private Drawable icon;
	
	private int mWidth;

	public LocalVideoIcon(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.ratioWidth = 200;
		this.ratioHeight = 125;
		icon = this.getResources().getDrawable(R.drawable.lion_ion_game_play);
		mWidth = CommonUtils.dpToPx(getContext(), 30);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (icon != null) {
			// The bounds are recomputed on every draw so they follow size changes; in a 200x125 px
			// view with a 30 px icon they are (85, 47)-(115, 77).
			int left = (getWidth() - mWidth) / 2;
			int top = (getHeight() - mWidth) / 2;
			int right = left + mWidth;
			int bottom = top + mWidth;
			icon.setBounds(left, top, right, bottom);
			icon.draw(canvas);
		}
	}

}
