/*
 * Measures itself to the drawable's aspect ratio. Width is the offered width, capped at the
 * drawable's intrinsic width after dpToPx conversion, and height follows proportionally, plus the
 * bottom padding.
 */
package com.garnorio.ccpay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.garnorio.ccpay.adapter.CommonUtils;

/**
 * 自定义ImageView，此类设计为自动等比缩放。
 * 根据控件的最大宽度，等比缩放控件高度  
 *
 */
public class SubjectImageView extends ImageView{

	public SubjectImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		//需要控件设定的最大宽度
		int maxWidth = View.MeasureSpec.getSize(widthMeasureSpec);
		
		int maxHeight = 0;
		//如果图片资源不为空
		if (getDrawable() != null) {
			//图片资源宽
			int drawavleWidth = getDrawable().getIntrinsicWidth();
			//图片资源高
			int drawavleHeight = getDrawable().getIntrinsicHeight();
			//按dp换算成像素
			drawavleWidth = CommonUtils.dpToPx(getContext(), drawavleWidth);
			drawavleHeight = CommonUtils.dpToPx(getContext(), drawavleHeight);
			//如果控件最大宽度大于资源的尺寸，为了拉伸效果 最大宽度不能大于资源原尺寸比例
			if (maxWidth > drawavleWidth) {
				// Example: an offered width of 300, with dpToPx yielding 200 by 100, gives width
				// 200 and height 200*100/200 = 100. With no drawable, or with a zero width, the
				// height is the bottom padding alone.
				maxWidth = drawavleWidth;
			}
			//如果资源图片宽度不为0
			if (drawavleWidth != 0) {
				//拿到最大宽度等比缩放后的高度
				maxHeight = maxWidth * drawavleHeight / drawavleWidth;
			}
		}
		//设置ImageView尺寸
		setMeasuredDimension(maxWidth, maxHeight + getPaddingBottom());
	}
}
