/*
 * Image view that keeps a 200:125 width-to-height ratio through RatioImageView.
 */
package com.garnorio.ccpay.view;

import android.content.Context;
import android.util.AttributeSet;

/** 截屏图标 */
public class ScreenShotIcon extends RatioImageView {

	public ScreenShotIcon(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.ratioWidth = 200;
		this.ratioHeight = 125;
	}
}
