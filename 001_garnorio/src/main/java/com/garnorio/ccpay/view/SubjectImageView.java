/*
 * Measures an ImageView whose width is capped at the drawable's intrinsic width, converted from
 * dp, and whose height follows the drawable's aspect ratio.
 */
package com.garnorio.ccpay.view;

import com.garnorio.ccpay.adapter.CommonUtils;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;


/**
 * 宽度不超过图片宽度，高度按图片比例计算的图片控件
 */
public class SubjectImageView extends ImageView {

    public SubjectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int exactWidth = MeasureSpec.getSize(widthMeasureSpec);
        int bestHeight = 0;
        if (getDrawable() != null) {
            int width = getDrawable().getIntrinsicWidth();
            int height = getDrawable().getIntrinsicHeight();
            // Intrinsic sizes are treated as dp and converted to pixels before being compared with
            // the available width.
            width = CommonUtils.dpToPx(getContext(), width);
            height = CommonUtils.dpToPx(getContext(), height);
            exactWidth = exactWidth > width ? width : exactWidth;
            // At density 2, a 100x50 drawable becomes 200x100; with 300 px available the width is
            // capped at 200 and the height is 200 * 100 / 200 = 100. A zero width yields height 0
            // rather than dividing by zero.
            bestHeight = width == 0 ? 0 : exactWidth * height / width;
        }
        // The spec mode is ignored, and with no drawable the view takes the full spec width and
        // only the bottom padding as its height.
        setMeasuredDimension(exactWidth, bestHeight + getPaddingBottom());
    }
}
