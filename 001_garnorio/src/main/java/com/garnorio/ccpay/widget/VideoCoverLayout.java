/*
 * LinearLayout that forces its height to a 16:9 ratio of its measured width, plus the bottom
 * padding.
 */
package com.garnorio.ccpay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 视频图片封面容器
 */
public class VideoCoverLayout extends LinearLayout {

    public VideoCoverLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is width*9/16 with integer division, plus paddingBottom, and is measured EXACTLY;
        // a width of 1080 gives 607 plus padding.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec) * 9 / 16 + getPaddingBottom(), MeasureSpec.EXACTLY));
    }
}
