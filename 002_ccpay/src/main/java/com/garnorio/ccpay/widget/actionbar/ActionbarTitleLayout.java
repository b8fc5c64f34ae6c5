/*
 * A title bar with a fixed red background. From KitKat on, it extends under the status bar: the
 * top padding becomes the status bar height, and an exact height grows by that amount, so the area
 * below the padding keeps its declared size.
 */
package com.garnorio.ccpay.widget.actionbar;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.garnorio.ccpay.adapter.CommonUtils;

/**
 * 标题条layout
 * 
 */
public class ActionbarTitleLayout extends LinearLayout {

	public ActionbarTitleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setBackgroundColor(0xffd33d3e);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			int statusBarHeight = CommonUtils.getStatusBarHeight(getContext());
			// This replaces any top padding set in XML.
			setPadding(getPaddingLeft(), statusBarHeight, getPaddingRight(), getPaddingBottom());
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (MeasureSpec.EXACTLY == MeasureSpec.getMode(heightMeasureSpec)) {
			int height = MeasureSpec.getSize(heightMeasureSpec);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				// For example, an exact 144px height with a 72px status bar becomes 216px. Heights
				// that are not exact are passed on unchanged.
				height += CommonUtils.getStatusBarHeight(getContext());
				heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
			}
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
