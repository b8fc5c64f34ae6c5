/*
 * A RelativeLayout that keeps its first child, the title, away from the side items. It gives the
 * title equal left and right margins, each as wide as the widest of the other children.
 */
package com.garnorio.ccpay.widget.actionbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 设置左右两边的距离 类似于一个自定义控制的layout
 *
 */
public class ActionbarNormalTitleContentLayout extends RelativeLayout {

	public ActionbarNormalTitleContentLayout(Context context,
                                             AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int w = 0;
		for (int i = 0; i < getChildCount(); i++) {
			if (i != 0) {
				// Index 0 is skipped; for side widths 40 and 60, w ends at 60.
				int currW = getChildAt(i).getMeasuredWidth();
				w = w > currW ? w : currW;// 取得最大的宽度
			}
		}

		if (getChildCount() > 0) {
			LayoutParams _params = (LayoutParams) getChildAt(0)
					.getLayoutParams();
			// The margins are written after super.onMeasure has run, so this pass was measured
			// with their previous values.
			_params.leftMargin = w;
			_params.rightMargin = w;
		}
	}
}
