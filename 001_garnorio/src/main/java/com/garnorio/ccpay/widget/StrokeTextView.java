/*
 * Draws text with an outline. It keeps a second, unattached TextView built with the same
 * attributes, whose paint strokes at width 4 in the white color resource. That copy is drawn onto
 * the canvas before the normal fill text. The copy is kept in step by mirroring the text, layout
 * params, measure specs and layout bounds of this view.
 */
package com.garnorio.ccpay.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint.Style;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.garnorio.ccpay.R;

/**
 * 带描边功能的textview；
 */
public class StrokeTextView extends TextView {

    private TextView strokeTextView;

    public StrokeTextView(Context context)
    {
        super(context);
        strokeTextView = new TextView(context);
        init();
    }

    public StrokeTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        strokeTextView = new TextView(context, attrs);
        init();
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        strokeTextView = new TextView(context, attrs, defStyle);
        init();
    }

    /**
     * 初始化描边
     */
    public void init()
    {
        // The stroke style and color go only on the copy, so this view still fills with its own
        // text color.
        TextPaint tp = strokeTextView.getPaint();
        tp.setStrokeWidth(4);
        tp.setStyle(Style.STROKE);
        strokeTextView.setTextColor(getResources().getColor(R.color.lion_common_white));
        // Gravity is copied once here; later gravity changes on this view are not passed on.
        strokeTextView.setGravity(getGravity());
    }

    public void setMyText(CharSequence text)
    {
        setText(text);
        strokeTextView.setText(getText());
        this.postInvalidate();
    }

    @Override
    public void setLayoutParams(LayoutParams params)
    {
        super.setLayoutParams(params);
        strokeTextView.setLayoutParams(params);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        CharSequence sequence = strokeTextView.getText();
        // Also catches text set through setText rather than setMyText, syncing the copy before
        // either view is measured.
        if (sequence == null || !sequence.equals(getText()))
        {
            strokeTextView.setText(getText());
            this.postInvalidate();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        strokeTextView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        // The copy gets the same size, so its text wraps and aligns like this view's.
        strokeTextView.layout(left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // The outline is drawn first and the fill on top, so the stroke shows only around the
        // glyph edges.
        strokeTextView.draw(canvas);
        super.onDraw(canvas);
    }

}
