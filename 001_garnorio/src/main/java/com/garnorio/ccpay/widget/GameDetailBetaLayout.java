/*
 * Linear layout that draws a 0.5 dp line in a color resource across its full width, 25 dp above
 * its bottom edge.
 */
package com.garnorio.ccpay.widget;

import com.garnorio.ccpay.adapter.CommonUtils;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.garnorio.pay.sdk.welfare.R;

public class GameDetailBetaLayout extends LinearLayout {
    /**
     * Field initializers run after the superclass constructor, so getResources is already usable
     * here.
     */
    private Drawable dividerDrawable = getResources().getDrawable(R.color.lion_common_line);

    public GameDetailBetaLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A LinearLayout skips onDraw by default; this turns it on so the line is drawn.
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (dividerDrawable != null) {
            int paddingLift = CommonUtils.dpToPx(getContext(), 25.0f);
            int l = 0;
            // Example: with a height of 200 px and 25 dp at 50 px, the line starts at y 150.
            int t = getHeight() - paddingLift;
            int r = getWidth();
            int b = t + CommonUtils.dpToPx(getContext(), 0.5f);

            dividerDrawable.setBounds(l, t, r, b);
            dividerDrawable.draw(canvas);
        }
    }
}
