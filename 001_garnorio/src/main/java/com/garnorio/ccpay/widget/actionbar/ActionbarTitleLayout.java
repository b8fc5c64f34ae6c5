/*
 * Title bar with a fixed opaque background colour. On API 19 and later it extends under the status
 * bar by adding the status bar height as top padding and, when the height is exact, to the
 * measured height.
 */
package com.garnorio.ccpay.widget.actionbar;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.garnorio.ccpay.util.StatusBarUtil;

/**
 * Actionbar的标题栏
 */
public class ActionbarTitleLayout extends LinearLayout {

	public ActionbarTitleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(0xffd33d3e);
	}

	/**
	 * Replaces any top padding from XML with the status bar height.
	 */
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			int statusBarHeight = StatusBarUtil.getStatusBarHeight(getContext());
			setPadding(getPaddingLeft(), statusBarHeight, getPaddingRight(), getPaddingBottom());
		}
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Example: an exact 144px with a 72px status bar becomes 216px, leaving 144px under the
		// padding for content. wrap_content heights already count the padding and are left alone.
		if (MeasureSpec.EXACTLY == MeasureSpec.getMode(heightMeasureSpec)) {
			int height = MeasureSpec.getSize(heightMeasureSpec);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				height += StatusBarUtil.getStatusBarHeight(getContext());
				heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
			}
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
