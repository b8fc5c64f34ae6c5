/*
 * Draws a filled triangle rising from a thin bottom bar to show which of two tabs is selected.
 * setSelection and onMeasure both rebuild the triangle from the measured size. onDraw paints the
 * path and the bar with the same red paint.
 */
package com.garnorio.ccpay.view;

import com.garnorio.ccpay.adapter.CommonUtils;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.garnorio.ccpay.sdk.R;

/** 快速注册页面切换三角标 */
public class FastRegisterSelectedView extends View {

	Paint paint = new Paint();
	
	Path path;
	
	int selection;
	
	int indicatorHeight;
	
	public FastRegisterSelectedView(Context context, AttributeSet ats) {
		super(context, ats);
		paint.setAntiAlias(true);
		paint.setColor(context.getResources().getColor(R.color.lion_common_basic_red));
		
		path = new Path();
		
		indicatorHeight = CommonUtils.dpToPx(context, 1.5f);
	}
	
	public void setSelection(int selection) {
		this.selection = selection;
		updatePath();
		// 请求重新绘制
		invalidate();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawPath(path, paint);
		canvas.drawRect(0,getHeight()-indicatorHeight,getWidth(),getHeight(), paint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		updatePath();
	}
	
	
	/**
	 * Selection 1 centres the triangle at three quarters of the width, and any other value centres
	 * it at one quarter. For a 400x20 view with selection 0, the apex is at (100, 0) and the base
	 * runs from x 90 to 110, sitting on top of the bar.
	 */
	private void updatePath() {
		int sx = getMeasuredWidth() / 4;
		
		if (selection == 1) {
			sx = getMeasuredWidth() / 4 * 3;
		}
		
		if(path != null)
		{
			path.reset();
			path.moveTo(sx - getMeasuredHeight() / 2, getMeasuredHeight() - indicatorHeight);
			path.lineTo(sx, 0);
			path.lineTo(sx + getMeasuredHeight() / 2, getMeasuredHeight() - indicatorHeight);
			path.close();
		}
	}
	
}
