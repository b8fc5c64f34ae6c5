/*
 * Draw passes get both the colour and the size; measure passes get only the size, because colour
 * has no effect on layout.
 */
package com.garnorio.ccpay.util.span;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * 同时设置文字颜色和字号（像素）的 span
 */
public class ColorSizeSpan extends MetricAffectingSpan {

    private final int color;
    private final int textSize;

    /**
     * @param color    文字颜色
     * @param textSize 字号，单位px
     */
    public ColorSizeSpan(int color, int textSize) {
        this.color = color;
        this.textSize = textSize;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setColor(color);
        paint.setTextSize(textSize);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        // Measuring must use the drawing size, or line width and height would not match the drawn
        // text.
        paint.setTextSize(textSize);
    }
}
