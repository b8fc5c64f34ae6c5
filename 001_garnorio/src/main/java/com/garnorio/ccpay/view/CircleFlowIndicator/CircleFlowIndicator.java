/*
 * Draws a row of page dots, with the dot at selection drawn again on top in the selected style.
 * Each style is either a solid circle in a color, used when no drawable or a ColorDrawable is set,
 * or a drawable stretched into that dot's box. Colors are read from drawables only once, in
 * onFinishInflate, so a subclass sets its drawables in its constructor, which runs before that
 * point. Dot centers sit four radii apart, and onMeasure sizes the view for that spacing.
 */
package com.garnorio.ccpay.view.CircleFlowIndicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.garnorio.ccpay.util.DrawableUtils;

public class CircleFlowIndicator extends View {

	/**
	 * 画笔
	 */
	protected Paint paint = new Paint();

	/**
	 * 总数量
	 */
	protected int count;
	
	/**
	 * 当前显示的索引
	 */
	protected int selection;

	/**
	 *  普通点的颜色
	 */
	private int normalColor;
	
	/**
	 * 被选中点的颜色
	 */
	protected int selectedColor;
	
	/**
	 * 用于绘制点的图片
	 */
	protected Drawable normalDrawable, selectedDrawable;
	
	/**
	 * 半径
	 */
	protected int dotRadius;
	
	/**
	 * 对齐方式：0 居中，1 左对齐，2 右对齐
	 */
	protected int alignment;

	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		paint.setAntiAlias(true);
		// With no drawable the default color is used; a ColorDrawable's color is read through
		// DrawableUtils with the same default as fallback. A ColorDrawable passed to
		// setNormalDrawable after inflation is drawn with the color already held here.
		if ( normalDrawable == null ){
			normalColor = 0xFF519A83;
		}else {
			if ( normalDrawable instanceof ColorDrawable ){
				this.normalColor = DrawableUtils.getUseColor(normalDrawable, 0xFF519A83);
			}
		}
		if ( selectedDrawable == null ){
			selectedColor = 0xFF7FC7C5;
		}else {
			if ( selectedDrawable instanceof ColorDrawable ){
				this.selectedColor = DrawableUtils.getUseColor(selectedDrawable, 0xFF519A83);
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// startX is the left edge of the first dot's box, and dot i is centered at startX +
		// r(1+4i). For alignment 0 with width 200, no padding, r 5 and count 3: (200 - 50) / 2 =
		// 75, so centers are 80, 100 and 120. Any other alignment value leaves startX at 0.
		int startX = 0;
		int startY = getHeight() / 2;
        //判断对齐方式的值
		if ( alignment == 0 ){
			// ( 视图宽度 - 左边间距 - 右边间距 - ( 单个dot的宽度 * ( 所有dot的数量 * 2 - 1 ) ) ) / 2
			startX = ( getWidth() - getPaddingLeft() -getPaddingRight() - (dotRadius * 2 * (2 * count - 1 ) ) ) / 2;
		}else if ( alignment == 1 ){
			startX = getPaddingLeft() + dotRadius;
		}else if ( alignment == 2 ){
			// The last center lands 2r inside the right padding: width 200, r 5 and count 3 give
			// 200 - 60 + 5 = 145, with the last center at 190.
			startX = getWidth() - getPaddingRight() - ( dotRadius * 4 * count ) + dotRadius;
		}
		// The selected dot is drawn after the normal dots so it covers the normal dot in the same
		// slot.
		drawNormalDots(canvas, startX, startY);
		drawSelectedDot(canvas, startX, startY);
	}

	public void setNormalColor(int value) {
		normalColor = value;
		// OR-ing in 0xFF000000 forces full opacity and discards any alpha in value; clearing the
		// drawable sends drawing to the circle branch, which uses this color.
		normalColor = normalColor | 0xFF << 24;
		normalDrawable = null;
		invalidate();
	}

	public void setNormalDrawable(Drawable drawable) {
		this.normalDrawable = drawable;
		invalidate();
	}

	public void setSelectedColor(int value) {
		selectedColor = value;
		selectedColor = selectedColor | 0xFF << 24;
		selectedDrawable = null;
		invalidate();
	}

	public void setSelectedDrawable(Drawable drawable) {
		this.selectedDrawable = drawable;
		invalidate();
	}

	public void setSelection(int index) {
		// count must be above zero first, or the modulo throws ArithmeticException; an index past
		// the end wraps, so 4 with count 3 selects 1.
		selection = index % count;
		invalidate();
	}

	/**
	 * 绘制普通的dot
	 */
	private void drawNormalDots(Canvas canvas, int left, int top) {
		if ( normalDrawable == null || normalDrawable instanceof ColorDrawable){
			paint.setColor(normalColor | 0xFF << 24);
			for (int i = 0; i < count; i++) {
				int circleX = left + (dotRadius * (1+ 4 * i ));
				canvas.drawCircle(circleX, top, dotRadius, paint);
			}
		}else {
			for (int i = 0; i < count; i++) {
				// 上边距 = 半径 / 2
				int rectTop = dotRadius / 2;
				// 左边距 =　起点X + （ 半径 x ( 1 + 4 * 索引值 ) ） - 半径
				int rectLeft = left + ( dotRadius * 4 * i );
				// 右边距 = 起点X + （ 半径 x ( 1 + 4 * 索引值 ) ） + 半径
				int rectRight =  left + ( dotRadius * 4 * i ) + ( dotRadius * 2 );
				// 下边距 = 半径 * 5 / 2
				int rectBottom = dotRadius * 5 / 2;
				// The box is 2r wide, but its top and bottom are r/2 and 5r/2 from the view's top
				// (2 to 12 for r 5), so the top argument is not used in this branch.
				normalDrawable.setBounds(rectLeft, rectTop, rectRight, rectBottom);
				normalDrawable.draw(canvas);
			}
		}
	}

	/**
	 * 绘制选中的dot
	 */
	protected void drawSelectedDot(Canvas canvas, int left, int top) {
		if ( selectedDrawable == null || selectedDrawable instanceof ColorDrawable ){
			paint.setColor(selectedColor | 0xFF << 24);
			int circleX = left + ( dotRadius * (1 + 4 * selection));
			canvas.drawCircle(circleX, top, dotRadius, paint);
		}else {
			// 上边距 = 半径 / 2
			int rectTop = dotRadius / 2;
			// 左边距 =　起点X + （ 半径 x ( 1 + 4 * 索引值 ) ） - 半径
			int rectLeft = left + ( dotRadius * 4 * selection );
			// 右边距 = 起点X + （ 半径 x ( 1 + 4 * 索引值 ) ） + 半径
			int rectRight =  left + ( dotRadius * 4 * selection ) + ( dotRadius * 2 );
			// 下边距 = 半径 * 5 / 2
			int rectBottom = dotRadius * 5 / 2;
			selectedDrawable.setBounds(rectLeft, rectTop, rectRight, rectBottom);
			selectedDrawable.draw(canvas);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);

		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // 半径 * 4 * 数量，再加上左右边距
		int desiredWidth = dotRadius * 4 * count + getPaddingLeft() + getPaddingRight();
        // 半径 * 3 ，再加上上下边距
		int desiredHeight = dotRadius * 3 + getPaddingTop() + getPaddingBottom();

        // 设置宽度
		if (widthMode == MeasureSpec.EXACTLY) {
			// In EXACTLY mode the larger of the spec size and the desired size wins, so the view
			// can exceed an exact size; in other modes the desired size is used as is. For r 5,
			// count 3 and no padding that is 60 by 15.
			desiredWidth = Math.max(desiredWidth, widthSize);
		}

        // 设置高度
		if (heightMode == MeasureSpec.EXACTLY) {
			desiredHeight = Math.max(heightSize, desiredHeight);
		}

		setMeasuredDimension(desiredWidth, desiredHeight);
	}
	

	/**
	 * 设置dot的数量
	 */
	public void setCount(int count) {
		// Only the value is stored, with no remeasure or redraw requested, so a change shows after
		// the next measure and draw.
		this.count = count;
	}

    /**
     * 获取当前dot的数量
     */
	public int getCount() {
		return count;
	}

}
