/*
 * A vertical layout that lets LinearLayout measure first. If the visible children's heights plus
 * margins then exceed the inner height, the first child is measured again at its height minus the
 * overflow.
 */
package com.garnorio.ccpay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

/**
 * 可以重新测量子view的垂直线性布局
 *
 */
public class ResizeVerticalLayout extends LinearLayout{

    public ResizeVerticalLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // super sets the measured size that the height check below reads. Re-measuring a child
        // afterwards does not change this layout's own measured height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int totalHeight = 0;
        for (int i = 0; i < getChildCount(); i++)
        {
            View child = getChildAt(i);
            if (View.GONE != child.getVisibility())
            {
                LayoutParams lp = (LayoutParams) child
                        .getLayoutParams();
                totalHeight += child.getMeasuredHeight() + lp.topMargin
                        + lp.bottomMargin;
            }
        }

        // 这里需要考虑padding
        int height = getMeasuredHeight() - getPaddingTop()
                - getPaddingBottom();
        // Example: inner height 500 and children of 300 and 250 give totalHeight 550, so the first
        // child is re-measured at exactly 250. Only index 0 shrinks, so a GONE first child means
        // nothing shrinks.
        if (totalHeight > height)
        {
            // 如果当前子view的高度超过当前view的大小，则需要适当减小第一个子view的高度
            for (int i = 0; i < getChildCount(); i++)
            {
                View child = getChildAt(i);
                if (View.GONE != child.getVisibility())
                {
                    int toUpdate = child.getMeasuredHeight();
                    if (i == 0)
                    {
                        toUpdate = child.getMeasuredHeight()
                                - (totalHeight - height);
                    }
                    // The parent's width spec is passed through unchanged; only the height is
                    // forced.
                    child.measure(
                            widthMeasureSpec,
                            MeasureSpec.makeMeasureSpec(toUpdate,
                                    MeasureSpec.EXACTLY));
                }
            }
        }
    }
}
