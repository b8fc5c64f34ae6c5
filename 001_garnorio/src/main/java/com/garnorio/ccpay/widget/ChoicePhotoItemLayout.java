/*
 * Frame layout that forces its height to 180/220 of the width it is given.
 */
package com.garnorio.ccpay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 选择图片内部itemview 根据比例自适应
 */
public class ChoicePhotoItemLayout extends FrameLayout {

    public ChoicePhotoItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Integer math truncates: 220 px wide gives 180, and 300 px gives 245.
        int height = width * 180 / 220;
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
