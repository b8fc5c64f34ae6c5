/*
 * Image view that keeps an 850:380 width-to-height ratio through RatioImageView's measuring.
 */
package com.garnorio.ccpay.view;

import android.content.Context;
import android.util.AttributeSet;

/** 退出按钮 */
public class ExitIcon extends RatioImageView {

	public ExitIcon(Context context, AttributeSet ats) {
		super(context, ats);
		this.ratioWidth = 850;
		this.ratioHeight = 380;
	}
	
}
