/*
 * Keeps the first child, the title, centred by giving it left and right margins equal to the width
 * of the widest other child.
 */
package com.garnorio.ccpay.widget.actionbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * actionbar布局类
 *
 */
public class ActionbarNormalTitleContentLayout extends RelativeLayout {
    public ActionbarNormalTitleContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Example: side children 40px and 120px wide give the first child 120px margins on both sides.
     * The margins are written after this pass has already measured that child, so they are applied
     * on the following measure pass.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // 获取View的最大宽度
        int maxWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            // 第一个不获取
            if (i != 0) {
                int w = getChildAt(i).getMeasuredWidth();
                maxWidth = (maxWidth > w) ? maxWidth : w;
            }
        }

        // 设置边距
        if (getChildCount() > 0) {
            LayoutParams layoutParams = (LayoutParams) getChildAt(0).getLayoutParams();
            layoutParams.leftMargin = maxWidth;
            layoutParams.rightMargin = maxWidth;
        }
    }
}
