/*
 * Circular progress indicator that draws a grey track circle, a red arc in proportion to the
 * progress, and the percentage as centred text. onMeasure derives the radius and the arc rectangle
 * from the measured size. setProgress updates the value and the text. onDraw paints all three with
 * one shared paint by switching its style and colour.
 */
package com.garnorio.ccpay.view;

import com.garnorio.ccpay.adapter.CommonUtils;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;


/**
 * 圆形进度条控件
 */
public class PostProgressView extends View {

	/** 画笔 */
	private Paint paint;

	/** 进度 */
	private int mProgress;

	/** 半径 */
	private float radius;

	/** 矩形 */
	private RectF arcRect;

	/** 线宽 */
	private int strokeWidth = 5;

	/** 文字 */
	private String progressText;

	/** 最大进度 */
	private int maxProgress = 100;

	/** 进度条路径颜色 */
	private int trackColor;

	/** 进度条进度颜色 */
	private int progressColor;

	public PostProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(strokeWidth);
		paint.setTextSize(CommonUtils.dpToPx(getContext(), 14));
		arcRect = new RectF();
		setProgress(0);
		trackColor = 0xffdedede;
		progressColor = 0xffd33d3e;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (paint != null) {

			// 绘制路径
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(trackColor);
			// The circle is centred at (radius, radius), which is the view's centre only when the
			// view is square, since radius comes from the width alone.
			canvas.drawCircle(radius, radius, radius - strokeWidth, paint);

			if (maxProgress == 0) {
				maxProgress = 100;
			}

			// 绘制进度
			paint.setColor(progressColor);
			canvas.save();
			// Rotating by 270 degrees around the centre moves the arc's start from the 3 o'clock
			// position to 12 o'clock.
			canvas.rotate(270, radius, radius);
			// The sweep uses integer division, so progress 25 of 100 gives 90 degrees.
			canvas.drawArc(arcRect, 0, 360 * mProgress / maxProgress, false,
					paint);

			canvas.restore();

			// 绘制描述文字
			paint.setStyle(Paint.Style.FILL);
			float textX = (getWidth() - paint.measureText(progressText)) / 2f;
			float textY = getHeight() / 2 - paint.ascent() / 2 - paint.descent()
					/ 2;
			canvas.drawText(progressText, textX, textY, paint);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		radius = getMeasuredWidth() / 2;

		arcRect.left = strokeWidth;
		arcRect.top = strokeWidth;
		arcRect.right = getMeasuredWidth() - strokeWidth;
		arcRect.bottom = getMeasuredHeight() - strokeWidth;
	}

	/** 设置进度 */
	public void setProgress(int progress) {
		mProgress = progress;
		progressText = mProgress + "%";
		invalidate();
	}
}
