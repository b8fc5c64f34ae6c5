/*
 * ImageView that can hold a fixed width-to-height ratio. onMeasure applies it by rewriting one of
 * the measure specs before handing off to ImageView. Subclasses set ratioWidth and ratioHeight
 * directly, and callers use setRatio; while either value is not positive, the ratio is ignored.
 * The image setters and onDraw catch and discard any exception.
 */
package com.garnorio.ccpay.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 比例控件ImageView
 */
@SuppressLint("NewApi")
public class RatioImageView extends ImageView {
	
	/** 比例 */
	protected int ratioWidth = -1;
	
	/** 比例 */
	protected int ratioHeight = -1;

	public RatioImageView(Context context) {
		super(context);
	}
	
	public RatioImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setImageBitmap(Bitmap bm, String tag) {
		try {
			super.setImageBitmap(bm);
		} catch (Exception e) {
		}
	}
	
	public void setRatio(float ratioW, float ratioH) {
		// Ratios are stored as ints scaled by 10, so setRatio(1.5f, 1f) stores 15 and 10, and
		// digits beyond the first decimal are dropped.
		this.ratioWidth = (int) (ratioW * 10) ;
		this.ratioHeight = (int) (ratioH * 10);
		requestLayout();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		try {
			super.setImageDrawable(drawable);
		} catch (Exception e) {
		}
	}
	
	@Override
	public void setImageURI(Uri uri) {
		try {
			super.setImageURI(uri);
		} catch (Exception e) {
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);

		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);

		if (ratioHeight > 0 && ratioWidth > 0) {
			// 按需修改其中一项
			if (widthMode == MeasureSpec.EXACTLY
					&& heightMode == MeasureSpec.EXACTLY) {
				// When both sides are fixed, the larger side is recomputed from the smaller one,
				// so an exact 400x300 spec with a 1:1 ratio becomes 300x300.
				if (widthSize > heightSize) {
					widthSize = heightSize * ratioWidth / ratioHeight;
					widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize,
							MeasureSpec.EXACTLY);
				} else {
					heightSize = widthSize * ratioHeight / ratioWidth;
					heightMeasureSpec = MeasureSpec.makeMeasureSpec(
							heightSize, MeasureSpec.EXACTLY);
				}
			} else if (widthMode == MeasureSpec.EXACTLY) {
				// 高度跟随宽度变化
				heightSize = widthSize * ratioHeight / ratioWidth;
				heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize,
						MeasureSpec.EXACTLY);
			} else if (heightMode == MeasureSpec.EXACTLY) {
				// 宽度跟随高度变化
				widthSize = heightSize * ratioWidth / ratioHeight;
				widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize,
						MeasureSpec.EXACTLY);
			}
		}

		// Specs that are not EXACTLY on either side pass through unchanged, so the ratio has no
		// effect on wrap_content sizing.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		try {
			super.onDraw(canvas);
		} catch (Exception e) {
		}
	}

}
