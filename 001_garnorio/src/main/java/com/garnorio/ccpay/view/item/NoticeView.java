/*
 * Draws a gray description string right-aligned in the item, to the left of any right compound
 * drawable. It is painted after, and so on top of, what the parent TextView draws.
 */
package com.garnorio.ccpay.view.item;

import com.garnorio.ccpay.adapter.CommonUtils;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.garnorio.ccpay.sdk.R;

/**
 * 在右侧绘制描述文字的 View
 */
public class NoticeView extends LeftDrawableTextView {

    protected String desc;
    protected Paint paint = new Paint();
    protected float descWidth;
    protected int mHeight;
    protected int mTextColor;

    public NoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        paint.setTextSize(CommonUtils.dpToPx(context, 13));
        mHeight = CommonUtils.dpToPx(context, 15);
        mTextColor = this.getResources().getColor(R.color.lion_common_text_gray);
    }

    public void setDesc(String desc) {
        this.desc = desc;
        // The width is measured once here, so onDraw can place the text without measuring it again
        // on each frame.
        descWidth = paint.measureText(this.desc);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Drawable drawable = getCompoundDrawables()[2];
        int rigth = getPaddingRight();
        if (drawable != null) {
            rigth += drawable.getIntrinsicWidth() + getCompoundDrawablePadding();
        }

        if (!TextUtils.isEmpty(desc)) {
            paint.setColor(mTextColor);
            // Example: width 400, right padding 16, a 24-pixel right drawable with padding 8 and
            // descWidth 60 give left = 400 - 48 - 60 = 292.
            float left = getWidth() - rigth - descWidth;
            // ascent is negative, so this centers the glyphs vertically: height 50, ascent -12 and
            // descent 3 give y = (50 + 12 - 3) / 2 = 29.5.
            float y = (getHeight() - paint.ascent() - paint.descent()) / 2;
            canvas.drawText(desc, left, y, paint);
        }
    }
}
