/*
 * Progress bar that draws its progress drawable as a strip 5 dp high (converted by
 * CommonUtils.dpToPx), centred vertically and as wide as the view minus its horizontal padding.
 */
package com.garnorio.ccpay.widget.video;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.garnorio.ccpay.adapter.CommonUtils;

public class CustomProgressBar extends ProgressBar {

    private int barHeight;

    public CustomProgressBar(Context context, AttributeSet attris) {
        super(context, attris);
        barHeight = CommonUtils.dpToPx(context, 5.0F);
    }
    

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // Example: a height of 40 px and a 15 px strip give top 12 and bottom 27.
        int top = (getHeight() - barHeight) / 2;
        int right = getWidth() - (getPaddingLeft() + getPaddingRight());
        int bottom = top + barHeight;
        getProgressDrawable().setBounds(0, top, right, bottom);
        super.onDraw(canvas);
    }
}
