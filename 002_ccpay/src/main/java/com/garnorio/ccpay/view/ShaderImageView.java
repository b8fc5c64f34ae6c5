/*
 * Abstract image view that paints its source image through a BitmapShader inside a Shape that
 * subclasses assign in initShape(). Each image setter ends in setImageDrawable, which stores the
 * source and calls updateShader. That step needs a laid-out width, so before layout it does
 * nothing, and onLayout retries while no shader exists. updateShader rasterizes the source into a
 * bitmap sized to the inset area and wraps it in a new ShapeDrawable, which getDrawable returns.
 */
package com.garnorio.ccpay.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Shader.TileMode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;
import android.util.AttributeSet;

import com.garnorio.ccpay.util.ToastUtils;

/**
 * Shader图
 * 当前只支持ShapeDrawable的那些Shape 如Rect Cycle等
 * 子类继承这个类 必须重写initShape()去初始化ShapeDrawable的图形
 */
public abstract class ShaderImageView extends RatioColorFilterImageView {
	/** 边框颜色 */
	private int     borderColor = 0xff000000;
	/** 边框粗细 */
	protected int 		borderWidth = 2;
	/** 背景颜色 */
	private int		bgColor = 0xff000000;
	/** 背景粗细 */
	protected int bgWidth = 2;
	
	/** Shape */
	protected Shape shape;
	/** 边框画笔 */
	protected Paint     borderPaint;
	/**
	 * Null until updateShader first runs, then replaced on each run; getDrawable returns it, so
	 * callers can get null before layout.
	 */
	protected ShapeDrawable shapeDrawable;
	protected Paint     bgPaint;
	
	/** 当前源图片的Drawable */
	private Drawable sourceDrawable;
	private BitmapShader shader;

	/**
	 * Last id loaded by setImageResource; setImageBitmap resets it to 0 so that id can be loaded
	 * again.
	 */
	private int imageResId;

	public ShaderImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 设置边域属性
		TypedArray barr =
			context.obtainStyledAttributes(attrs, ToastUtils.getStyleableArray(context, "ShaderImageView"));
		borderColor = barr.getColor(ToastUtils.getStyleable(context, "ShaderImageView_ShaderImageView_BorderColor"), 0xff000000);
		borderWidth =
			barr.getDimensionPixelSize(ToastUtils.getStyleable(context, "ShaderImageView_ShaderImageView_BorderWidth"), 0);
		bgColor = barr.getColor(ToastUtils.getStyleable(context, "ShaderImageView_ShaderImageView_BgColor"), 0xff000000);
		bgWidth = barr.getDimensionPixelSize(ToastUtils.getStyleable(context, "ShaderImageView_ShaderImageView_BgWidth"), 0);
		barr.recycle();
		// 初始化边域画笔
		initPaint();
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.widget.ImageView#setImageDrawable(android.graphics.drawable.Drawable)
	 */
	@Override
	public void setImageDrawable(Drawable drawable) {
		// A null drawable is ignored, and the previous source and shader stay in place.
		if(drawable==null)
			return;
		// 设置图片Shader
		this.sourceDrawable = drawable;
		// 更新Shader
		updateShader();
		// 刷新
		invalidate();
	}
	
	@Override
	public Drawable getDrawable() {
		return shapeDrawable;
	}
	
	@Override
	public void setImageResource(int resId) {
		// 设置图片Shader
		if(this.imageResId!= resId) {
			this.imageResId = resId;
			setImageDrawable(getResources().getDrawable(resId));
		}
	}
	
	@Override
	public void setImageBitmap(Bitmap bm) {
		this.imageResId = 0;
		// 设置图片Shader
		setImageDrawable(new BitmapDrawable(getResources(), bm));
	}

	/**
	 * 设置边域颜色
	 * @param borderColor
	 */
	public void setBorderColor(int borderColor) {
		// 边域颜色改变了才处理
		if(borderColor==this.borderColor)
			return;
		this.borderColor = borderColor;
		// The alpha byte is forced to opaque, so 0x00ff0000 is stored and painted as 0xffff0000.
		this.borderColor |= 0xff000000;
		borderPaint.setColor(this.borderColor);
		
		// 刷新
		invalidate();
	}
	
	/**
	 * 设置边域粗细
	 * @param borderWidth
	 */
	public void setBorderWidth(int borderWidth) {
		// 边域粗细
		this.borderWidth = borderWidth;
		// 刷新
		invalidate();
	}
	
	/**
	 * 设置背景颜色
	 * @param bgColor
	 */
	public void setBgColor(int bgColor) {
		// 背景颜色改变了才处理
		if(this.bgColor == bgColor) {
			return;
		}
		
		// 设置背景颜色
		this.bgColor = bgColor;
		this.bgColor |= 0xff000000;
		this.bgPaint.setColor(this.bgColor);
		
		// 刷新
		invalidate();
	}
	
	/**
	 * 设置背景粗细
	 * @param width
	 */
	public void setBgWidth(int width) {
		// This only invalidates; the inset bitmap and bounds keep their size until updateShader
		// runs again.
		this.bgWidth = width;
		invalidate();
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Covers images set before the view had a width, which setImageDrawable stored while
		// updateShader returned early.
		if(shader==null) {
			if(!isInEditMode() && sourceDrawable!=null)
				updateShader();
		}
	}
	
	private void updateShader() {
		if(getWidth()==0)
			return;
		// The bitmap is the view minus padding, a 1-pixel margin and bgWidth on each side: width
		// 100, bgWidth 4 and no padding give 100-2-8 = 90. Bitmap.createBitmap rejects sizes of 0
		// or less, so the view must exceed these insets.
		Bitmap bitmap = Bitmap.createBitmap(
				getWidth()-2-bgWidth * 2 - getPaddingLeft() - getPaddingRight(),
				getHeight()-2-bgWidth * 2 - getPaddingTop() - getPaddingBottom(),
				// 如果没有透明度 就用Bitmap.Config.RGB_565
				(sourceDrawable.getOpacity()!=PixelFormat.OPAQUE) ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
		
		Canvas bitmapCanvas = new Canvas(bitmap);
		
		sourceDrawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
		sourceDrawable.draw(bitmapCanvas);
		
		// The tile modes are read only here, so setTileMode_* changes apply when updateShader next
		// runs.
		shader = new BitmapShader(bitmap, tileModeX, tileModeY);

		// 初始化图形
		initShape();
		
		// initShape() must have assigned shape by this point, because the ShapeDrawable is built
		// from it.
		shapeDrawable = new ShapeDrawable(shape);
		// The bounds set below match the bitmap size: width 100 and bgWidth 4 give 5 to 95, which
		// is 90 pixels.
		shapeDrawable.getPaint().setShader(shader);
		// Set the ShapeDrawable's bounds
		shapeDrawable.setBounds(
				1 + bgWidth + getPaddingLeft(), 
				1 + bgWidth + getPaddingTop(),
				getWidth() - 1 - bgWidth - getPaddingRight(), 
				getHeight() - 1 - bgWidth - getPaddingBottom());
	}
	
	/**
	 * 初始化图形
	 */
	protected abstract void initShape();
	
	/**
	 * 初始化画笔
	 */
	private void initPaint() {
		// 初始化边域画笔
		borderPaint = new Paint();
		// 抗锯齿
		borderPaint.setAntiAlias(true);
		// Runs from the constructor after the attributes are read, so both paints exist before any
		// setter uses them.
		borderPaint.setColor(borderColor & 0xffffffff);

		// 初始化背景画笔
		bgPaint = new Paint();
		bgPaint.setAntiAlias(true);
		bgPaint.setColor(bgColor & 0xffffffff);
	}
	
	/** TileMode x方向的拉伸方式 */
	private TileMode tileModeX = TileMode.MIRROR;
	/** TileMode y方向的拉伸方式 */
	private TileMode tileModeY = TileMode.MIRROR;
	
	/**
	 * 设置tileMode
	 * @param titleMode_x
	 */
	public void setTileMode_X(TileMode titleMode_x) {
		this.tileModeX = titleMode_x;
		invalidate();
	}
	
	/**
	 * 设置tileMode
	 * @param titleMode_y
	 */
	public void setTileMode_Y(TileMode titleMode_y) {
		this.tileModeY = titleMode_y;
		invalidate();
	}
	
	/**
	 * 设置tileMode
	 * @param titleMode_x
	 * @param titleMode_y
	 */
	public void setTileMode_XY(TileMode titleMode_x, TileMode titleMode_y) {
		this.tileModeX = titleMode_x;
		this.tileModeY = titleMode_y;
		invalidate();
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.view.View#onDraw(android.graphics.Canvas)
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		// Only the background is painted here, stretched to the full view size.
		if(getBackground()!=null) {
			getBackground().setBounds(0, 0, getWidth(), getHeight());
			getBackground().draw(canvas);
		}
	}

	@Override
	public void refreshDrawableState() {
		super.refreshDrawableState();
		invalidate();
	}
}
