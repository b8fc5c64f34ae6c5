/*
 * A TextView that moves its left compound drawable when its gravity is centered, so icon and text
 * are centered together as one group. iconScale scales the icon size used for that placement. It
 * registers for activity destroy through ContextListeners, and its own destroy hook does nothing.
 */
package com.garnorio.ccpay.view.item;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.garnorio.ccpay.observer.ActivityDestroyListener;
import com.garnorio.ccpay.observer.ContextListeners;

/**
 * 左侧带图标的 TextView，居中时让图标紧随文字一起居中显示
 */
public class LeftDrawableTextView extends TextView implements ActivityDestroyListener {

    public LeftDrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ContextListeners.getInstance().addListener(context, this);
    }

    protected float iconScale = 1.0f;

    @Override
    protected void onDraw(final Canvas canvas) {
        Drawable drawable = getCompoundDrawables()[0];
        // The block needs a left drawable and a gravity that lacks the left-and-vertical-center
        // bits together, and then acts only when both center bits are set.
        if (drawable != null && (Gravity.LEFT | Gravity.CENTER_VERTICAL) != ((Gravity.LEFT | Gravity.CENTER_VERTICAL) & getGravity())) {
            if (Gravity.CENTER == (Gravity.CENTER & getGravity())) {
                // 把图标移到居中文字的左侧
                float textWidth = getLayout().getLineWidth(0);
                int drawablePadding = getCompoundDrawablePadding();
                // Example: width 300, first-line width 100, padding 10 and icon width 40 give left
                // = (300 - 100 - 10 - 40) / 2 = 75; only the first line's width is counted.
                int left = (int) (getWidth() - textWidth - drawablePadding - getIntrinsicWidth()) / 2;
                // With iconScale 1 this is 0; with scale 0.5 and a 40-pixel icon it is (40 - 20) /
                // 2 = 10.
                int top = (drawable.getIntrinsicHeight() - getIntrinsicHeight()) / 2;
                drawable.setBounds(left, top, left + getIntrinsicWidth(), top + getIntrinsicHeight());
            }
        }
        super.onDraw(canvas);
    }

    protected int getIntrinsicWidth() {
        int drawableWidth = 0;
        Drawable drawable = getCompoundDrawables()[0];
        if (drawable != null) {
            // The scaled width is truncated to int, so 45 at scale 0.5 gives 22; without a left
            // drawable the result is 0.
            drawableWidth = (int) (((float) drawable.getIntrinsicWidth()) * iconScale);
        }
        return drawableWidth;
    }

    protected int getIntrinsicHeight() {
        int drawableHeight = 0;
        Drawable drawable = getCompoundDrawables()[0];
        if (drawable != null) {
            drawableHeight = (int) (((float) drawable.getIntrinsicHeight()) * iconScale);
        }
        return drawableHeight;
    }

    @Override
    public void onActivityDestroy() {
    }
}
