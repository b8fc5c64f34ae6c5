/*
 * Image span for emoji: it sets the line height around the drawable and draws the drawable centred
 * vertically in the line, not on the baseline.
 */
package com.garnorio.ccpay.widget.reply.emoji;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.FontMetricsInt;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * Emoji显示用的Span
 */
public final class EmojiSpan extends ImageSpan {

    public EmojiSpan(Drawable b) {
        super(b, ALIGN_BASELINE);
    }

    @Override
    public final int getSize(Paint paint, CharSequence text,
                       int start, int end,
                       FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();
        if (fm != null) {
            FontMetricsInt pfm = paint.getFontMetricsInt();
            int fontHeight = pfm.bottom - pfm.top;
            int drHeight = rect.bottom - rect.top;
            // Splits the drawable height around a point a quarter font height above the baseline:
            // height 40 with font height 32 gives ascent -28 and descent 12, spanning 40.
            int top = drHeight / 2 - fontHeight / 4;
            int bottom = drHeight / 2 + fontHeight / 4;
            fm.ascent = -bottom;
            fm.top = -bottom;
            fm.bottom = top;
            fm.descent = top;
        }
        return rect.right;
    }

    @Override
    public final void draw(Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        canvas.save();
        int transY = top;
        // Centres in the line using bounds.bottom as the height: a line from 0 to 48 with bottom
        // 40 gives an offset of 4.
        transY += ((bottom - top) - b.getBounds().bottom) / 2;
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }
}
