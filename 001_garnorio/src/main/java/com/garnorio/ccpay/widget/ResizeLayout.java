/*
 * A horizontal layout that fits its visible children to the given width. If the children's widths
 * plus margins exceed that width, the first child is shrunk by the overflow and the others keep
 * their measured widths. The height is the tallest visible child.
 */
package com.garnorio.ccpay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

/**
 * 可以重新测量子view大小的布局
 */
public class ResizeLayout extends LinearLayout {

    public ResizeLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Takes the spec's size whatever its mode, and this size becomes the measured width.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int maxHeight = 0;
        int itemWidth = 0;
        for (int i = 0; i < getChildCount(); i++)
        {
            View child = getChildAt(i);
            if (View.GONE != child.getVisibility())
            {
                measureChild(child, widthMeasureSpec,
                        heightMeasureSpec);
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                itemWidth += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                maxHeight = maxHeight > child.getMeasuredHeight() ? maxHeight : child
                        .getMeasuredHeight();
            }
        }

        // 判断是否超过界面的宽度
        if (itemWidth > width)
        {
            for (int i = 0; i < getChildCount(); i++)
            {
                View child = getChildAt(i);
                if (View.GONE != child.getVisibility())
                {
                    // 需要将第一个变小
                    int toUpdateWidth = child.getMeasuredWidth();
                    if (i == 0)
                    {
                        // Example: width 300 and children of 200 and 150 with no margins give
                        // itemWidth 350, so the first child is measured at exactly 150. Only index
                        // 0 shrinks, so a GONE first child means no view shrinks.
                        toUpdateWidth = child.getMeasuredWidth() - (itemWidth - width);
                    }
                    measureChild(child,
                            MeasureSpec.makeMeasureSpec(toUpdateWidth, MeasureSpec.EXACTLY),
                            heightMeasureSpec);
                }
            }
        }

        // Padding is not added, and maxHeight comes from the first measuring pass.
        setMeasuredDimension(width, maxHeight);
    }
}
