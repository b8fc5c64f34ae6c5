/*
 * Progress bar drawn by hand: a rounded light track across the full width, then a gradient bar
 * whose width is the progress share of max. Max and progress live in this class's own fields
 * instead of ProgressBar's; setProgress redraws and setMax does not. onLayout sizes the shared
 * rect to the view, and onDraw narrows its right edge for the bar.
 */
package com.garnorio.ccpay.widget;

import com.garnorio.ccpay.adapter.CommonUtils;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.ProgressBar;


/**
 *
 * 自定义进度条
 */
public class CustomProgressView extends ProgressBar {
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF mRect;
    private int max;
    private int mProgress;
    private float cornerRadius;
    private int backgroundColor;
    private int startColor;
    private int endColor;

    public CustomProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRect = new RectF();
        cornerRadius = CommonUtils.dpToPx(context, 1.5f);
        backgroundColor = 0xfff4f4f4;
        startColor = 0xffffbc56;
        endColor = 0xffffd968;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        canvas.save();
        paint.reset();
        paint.setColor(backgroundColor);
        // The last draw narrowed the rect, so its right edge is reset to full width first.
        mRect.right = getWidth();
        canvas.drawRoundRect(mRect, cornerRadius, cornerRadius, paint);

        // A max of 0 becomes 100, and an out-of-range progress is stored as 0, so getProgress then
        // reports 0.
        if (max == 0) {
            max = 100;
        }
        if (mProgress < 0 || mProgress > max) {
            mProgress = 0;
        }

        // Example: width 300, progress 40 and max 100 give a bar 120 px wide.
        mRect.right = mRect.right * mProgress / max;
        paint.setShader(new LinearGradient(mRect.left, mRect.top, mRect.right, mRect.bottom, startColor, endColor,
                Shader.TileMode.CLAMP));
        canvas.drawRoundRect(mRect, cornerRadius, cornerRadius, paint);
        canvas.restore();
    }

    @Override
    public void setMax(int max) {
        this.max = max;
    }

    @Override
    public void setProgress(int progress) {
        this.mProgress = progress;
        invalidate();
    }

    @Override
    public int getProgress() {
        return mProgress;
    }

    public int getMax() {
        return max;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        mRect.left = 0;
        mRect.top = 0;
        mRect.right = getWidth();
        mRect.bottom = getHeight();
    }
}
