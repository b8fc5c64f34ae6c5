/*
 * Overrides the parent's width spec with an exact width from the screen size. When the screen is
 * wider than tall, the width is three quarters of the screen width; otherwise it is the screen
 * width minus 30 dp.
 */
package com.garnorio.ccpay.widget;

import com.garnorio.ccpay.adapter.CommonUtils;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View.MeasureSpec;
import android.widget.LinearLayout;


/**
 * 按屏幕方向固定宽度的布局
 *
 */
public class SingleOrderLayout extends LinearLayout {

    public SingleOrderLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        try
        {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            int w = metrics.widthPixels;
            int h = metrics.heightPixels;

            // Example: a 1920-by-1080 screen gives 1920 * 9 / 12 = 1440 px. A square screen takes
            // the portrait branch.
            if (w > h)
            {
                // 横屏
                int wLand = w * 9 / 12;
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(wLand, MeasureSpec.EXACTLY);
            } else
            {
                // 竖屏
                int wLand = w - CommonUtils.dpToPx(getContext(), 30);
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(wLand, MeasureSpec.EXACTLY);
            }
        } catch (Exception e)
        {
        }
        // If an exception occurs, the parent's original width spec reaches super unchanged.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
