/*
 * Text view shown on a dark-grey filled circle; measuring squares the view so the circle fits it.
 */
package com.garnorio.ccpay.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class ReplayView extends TextView {
	
	private Paint paint = new Paint();

	public ReplayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setAntiAlias(true);
		paint.setColor(0xff323232);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Integer division: width 41 gives radius 20, leaving the last pixel column uncovered.
		float radius = getWidth()/2;
		canvas.drawCircle(radius, radius, radius, paint);
		// Drawn after the circle so text stays on top.
		super.onDraw(canvas);
	};
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int w = getMeasuredWidth();
		int h = getMeasuredHeight();
		// Larger side wins: 80x30 becomes 80x80.
		int max = w > h ? w : h;
		setMeasuredDimension(max, max);
	}
}
