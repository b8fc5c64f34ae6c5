/*
 * Round form of ShaderImageView: it supplies an oval shape for the shader drawable and draws
 * background and border circles under the image, centred in the view.
 */
package com.garnorio.ccpay.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;

public class CircleShaderImageView extends ShaderImageView {

	public CircleShaderImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void createShape() {
		shape = new OvalShape();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2;
		float cy = getHeight() / 2;
		
		float rX = (getWidth()-getPaddingLeft()-getPaddingRight()) / 2;
		float rY = (getHeight()-getPaddingTop()-getPaddingBottom()) / 2;
		
		// The radius is the smaller of the two padded half-sizes, so a 100x80 view with no padding
		// gets a radius of 40.
		float radius = rX < rY ? rX : rY;
		
		if (bgWidth > 0) {
			canvas.drawCircle(cx, cy, radius-1, bgPaint);
		}
		if (borderWidth > 0) {
			canvas.drawCircle(cx, cy, radius-borderWidth, borderPaint);
		}
		if (shapeDrawable != null) {
			shapeDrawable.draw(canvas);
		}
	}

}
