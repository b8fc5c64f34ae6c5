/*
 * Abstract image view that paints its drawable through a BitmapShader clipped to a shape chosen by
 * subclasses, inside a margin for background and border rings. Setting an image stores the
 * drawable and rebuilds the shader once the view has a width, and onLayout builds it if it is
 * still missing. getDrawable returns the resulting ShapeDrawable, so the pressed filter from
 * RatioColorFilterImageView tints it.
 */
package com.garnorio.ccpay.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;
import android.util.AttributeSet;

import com.garnorio.ccpay.util.DrawableUtils;

public abstract class ShaderImageView extends RatioColorFilterImageView {
	protected int borderColor = 0xFF000000;
	protected int borderWidth = 2;
	protected int bgColor = 0xFF000000;
	protected int bgWidth = 2;
	
	protected Paint borderPaint;
	protected Paint bgPaint;
	
	private BitmapShader shader;  
	private Drawable drawable;  
	protected ShapeDrawable shapeDrawable;  
	protected Shape shape;
	private int imageResourceId;
	
	private Shader.TileMode tileModeX;
	private Shader.TileMode tileModeY;
	
	public ShaderImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The paints and tile modes exist only after inflation, so setBorderColor and setBgColor
		// need the view to have been inflated first.
		init();
	}
	
	private void init()
	{
		tileModeX = Shader.TileMode.MIRROR;
		tileModeY = Shader.TileMode.MIRROR;
		
		borderPaint = new Paint();
		borderPaint.setAntiAlias(true);
		borderPaint.setColor(borderColor & 0xffffffff);
		
		bgPaint = new Paint();
		bgPaint.setAntiAlias(true);
		bgPaint.setColor(bgColor & 0xffffffff);
	}
	
	@Override
	public void setImageDrawable(Drawable drawable) {
		// A null drawable is ignored, and the previous image stays.
		if (drawable == null) return;
		
		this.drawable = drawable;
		updateShader();
		invalidate();
	}
	
	@Override
	public Drawable getDrawable() {
		return this.shapeDrawable;
	}

	@Override
	public void setImageResource(int resId) {
		// Repeating the current resource id does nothing. setImageBitmap resets the id to 0, so
		// the next setImageResource call reloads.
		if (imageResourceId != resId) {  
            imageResourceId = resId;  
            setImageDrawable(getResources().getDrawable(imageResourceId));
        }
	}
	
	public int getImageResource() {
		return imageResourceId;
	}
	
	@Override
	public void setImageBitmap(Bitmap bitmap) {
		imageResourceId = 0;
		setImageDrawable(new BitmapDrawable(getResources(), bitmap));
	}
	
	public void setBorderColor(int color) {
		if (color == borderColor) return;
		borderColor = color;
		// The alpha byte is forced to opaque, so 0x00FF0000 is stored as 0xFFFF0000.
		borderColor |= 0xFF000000;
		borderPaint.setColor(borderColor);
		invalidate();
	}
	
	public void setBorderWidth(int width) {
		borderWidth = width;
		invalidate();
	}
	
	public void setBgColor(int color) {
		if (bgColor == color) return;
		bgColor = color;
		bgColor |= 0xFF000000;
		bgPaint.setColor(bgColor);
		invalidate();
	}
	
	public void setBgWidth(int width) {
		bgWidth = width;
		invalidate();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		ensureShader();
	}
	
	private void ensureShader() {
		if (shader == null) {  
			if (isInEditMode()) return;
			if (drawable == null) return;
            updateShader();
        }
	}
	
	private void updateShader() {
		// Before the first layout the width is 0 and nothing is built; ensureShader, called from
		// onLayout, completes the build later.
		if (getWidth() == 0) {
			return;
		}
		
		// The bitmap matches the inner area. For a 100x100 view with bgWidth 2 and no padding it
		// is 100 - 2 - 4 = 94 px square, and the shape bounds (3, 3)-(97, 97) cover the same size.
		Bitmap bitmap = Bitmap.createBitmap(
				getWidth() - 2 - bgWidth * 2 - getPaddingLeft() - getPaddingRight(), 
				getHeight() - 2 - bgWidth * 2 - getPaddingTop() - getPaddingBottom(), DrawableUtils.getBitmapConfig(drawable));  
		Canvas canvas = new Canvas(bitmap);  
		drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());  
		drawable.draw(canvas);  
		  
		shader = new BitmapShader(bitmap, tileModeX, tileModeY);
		
		createShape();
		
		shapeDrawable = new ShapeDrawable(shape);  
		shapeDrawable.getPaint().setShader(shader);  
		shapeDrawable.setBounds(1 + bgWidth + getPaddingLeft(), 1 + bgWidth + getPaddingTop(), 
				getWidth() - 1 - bgWidth - getPaddingRight(), getHeight() - 1 - bgWidth - getPaddingBottom());
	}
	
	protected abstract void createShape();
	
	/**
	 * Only stores the mode and redraws; the new mode takes effect when a new image rebuilds the
	 * shader.
	 */
	public void setTileMode_X(Shader.TileMode mode) {
		tileModeX = mode;
		invalidate();
	}
	
	public void setTileMode_Y(Shader.TileMode mode) {
		tileModeY = mode;
		invalidate();
	}
	
	public void setTileMode_XY(Shader.TileMode mode_x, Shader.TileMode mode_y) {
		tileModeX = mode_x;
		tileModeY = mode_y;
		invalidate();
	}
	
	/**
	 * Draws only the background, stretched to the full view.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		if (getBackground() != null) {
			getBackground().setBounds(0, 0, getWidth(), getHeight());
			getBackground().draw(canvas);
		}
	}
	
	@Override
	public void refreshDrawableState() {
		super.refreshDrawableState();
		// Redraws on every state change so the pressed filter set by the parent shows at once.
		invalidate();
	}
}
