/*
 * Image span that centers an emoji drawable vertically in its line of text and adjusts the line's
 * font metrics so the line is tall enough to hold the image.
 */
package com.garnorio.ccpay.widget.reply.emoji;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.FontMetricsInt;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class EmojiSpan extends ImageSpan {
  public EmojiSpan(Drawable d, int verticalAlignment) {
    super(d, verticalAlignment);
  }

  public int getSize(Paint paint, CharSequence text, int start, int end,
                     FontMetricsInt fm) {
    Drawable d = getDrawable();
    Rect rect = d.getBounds();
    if (fm != null) {
      FontMetricsInt fmPaint = paint.getFontMetricsInt();
      int fontHeight = fmPaint.bottom - fmPaint.top;
      int drHeight = rect.bottom - rect.top;

      // Splits the drawable height around a band of half the font height. A drawable of 60 and a
      // font of 40 give top 20 and bottom 40, so ascent -40 and descent 20 span 60, the drawable's
      // height.
      int top = drHeight / 2 - fontHeight / 4;
      int bottom = drHeight / 2 + fontHeight / 4;

      fm.ascent = -bottom;
      fm.top = -bottom;
      fm.bottom = top;
      fm.descent = top;
    }
    // The advance width is the bounds' right edge, so the drawable needs its bounds set before the
    // span is measured.
    return rect.right;
  }

  public void draw(Canvas canvas, CharSequence text, int start, int end,
                   float x, int top, int y, int bottom, Paint paint) {
    Drawable b = getDrawable();
    canvas.save();
    int transY = 0;
    // Centers the image in the line: line top 0, bottom 60 and a bounds bottom of 40 give transY
    // 10.
    transY = ((bottom - top) - b.getBounds().bottom) / 2 + top;

    canvas.translate(x, transY);
    b.draw(canvas);
    canvas.restore();
  }
}
