/*
 * Ratio-keeping image view that darkens its drawable while pressed. refreshDrawableState runs on
 * each state change and applies a half-transparent black SRC_ATOP filter when pressed, clearing it
 * otherwise. setShowPressed(false) skips both steps, leaving whatever filter was last set.
 */
package com.garnorio.ccpay.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

public class RatioColorFilterImageView extends RatioImageView {
	protected boolean showPressed = true;
	
	public RatioColorFilterImageView(Context context) {
		super(context);
	}
	
	public RatioColorFilterImageView(Context context, int ratioW, int ratioH) {
		super(context);
		this.ratioWidth = ratioW;
		this.ratioHeight = ratioH;
	}
	
	public RatioColorFilterImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 设置是否显示按下效果 */
	public void setShowPressed(boolean show) {
		showPressed = show;
	}
	
	@Override
	public void refreshDrawableState() {
		super.refreshDrawableState();
		if (getDrawable() == null) {
			return;
		}
		if (!showPressed) {
			// 不显示颜色覆盖效果
			return;
		}
		if (isPressed()) {
			getDrawable().setColorFilter(0x80000000,PorterDuff.Mode.SRC_ATOP);
		} else {
			getDrawable().clearColorFilter();
		}
	}

}
