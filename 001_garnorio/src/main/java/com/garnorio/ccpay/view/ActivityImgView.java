/*
 * An ImageView whose height is forced to 300/720 of the width it is offered, so a width of 720 px
 * gives an exact height of 300 px.
 */
package com.garnorio.ccpay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 比例控件ImageView
 */
public class ActivityImgView extends ImageView {

	public ActivityImgView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec,
				MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec) * 300 / 720,
						MeasureSpec.EXACTLY));
	}

}
