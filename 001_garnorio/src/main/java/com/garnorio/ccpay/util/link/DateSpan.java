package com.garnorio.ccpay.util.link;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Draws the covered text (a reply's time) in its own colour and text size (px).
 */
public class DateSpan extends MetricAffectingSpan {
	private final int textColor;
	private final float textSize;

	public DateSpan(int textColor, float textSize) {
		this.textColor = textColor;
		this.textSize = textSize;
	}

	@Override
	public void updateDrawState(TextPaint tp) {
		tp.setColor(textColor);
		tp.setTextSize(textSize);
	}

	@Override
	public void updateMeasureState(TextPaint tp) {
		tp.setTextSize(textSize);
	}
}
