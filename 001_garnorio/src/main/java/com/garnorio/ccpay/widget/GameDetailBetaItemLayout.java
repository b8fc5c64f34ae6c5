/*
 * Linear layout whose width is fixed at 4/13 of the screen width, whatever width its parent
 * offers.
 */
package com.garnorio.ccpay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class GameDetailBetaItemLayout extends LinearLayout {

    public GameDetailBetaItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getResources().getDisplayMetrics().widthPixels;
        // A 1080 px screen gives 4320 / 13 = 332 px.
        int newWidth = width * 4 / 13;
        super.onMeasure(MeasureSpec.makeMeasureSpec(newWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
    }
}
