/*
 * A vertical LinearLayout that, after normal measuring, shrinks its first child so the visible
 * children fit in the height left after padding.
 */
package com.garnorio.ccpay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 子控件总高度超过当前布局可用高度时, 裁减第一个子元素.
 *
 */
public class ResizeVerticalLayout extends LinearLayout {

	public ResizeVerticalLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int measuredChildSum = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View view = getChildAt(i);
			if (View.GONE != view.getVisibility()) {
				LinearLayout.LayoutParams lp = (LayoutParams) view.getLayoutParams();
				// The sum covers the measured heights plus the top and bottom margins of every
				// child that is not GONE.
				measuredChildSum += view.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
			}
		}
		// 是否需要裁剪
		int pr = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
		if (measuredChildSum > pr) {
			for (int i = 0; i < getChildCount(); i++) {
				View view = getChildAt(i);
				if (View.GONE != view.getVisibility()) {
					int childHeight = view.getMeasuredHeight();
					if (i == 0) {
						// The first child absorbs the whole overflow. For example, 500 px
						// available with children of 300 and 250 leaves the first at 250. If the
						// first child is GONE, no child shrinks.
						childHeight = view.getMeasuredHeight() - (measuredChildSum - pr);
					}
					// Each visible child is measured again at an exact height with the parent's
					// width spec; the layout's own measured size is not changed.
					view.measure(widthMeasureSpec,
							MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
				}
			}

		}
	}
}
