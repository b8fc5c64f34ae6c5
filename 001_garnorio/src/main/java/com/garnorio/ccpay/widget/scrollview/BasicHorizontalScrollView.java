/*
 * HorizontalScrollView that passes each touch event, both intercepted and delivered, to a
 * TouchHelper whose listener is this view, before the normal scroll handling runs.
 */
package com.garnorio.ccpay.widget.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.garnorio.ccpay.i.TouchHelper;
import com.garnorio.ccpay.i.TouchListener;

/**
 * 带有滑动接口的HorizontalScrollView
 */
public class BasicHorizontalScrollView extends HorizontalScrollView implements TouchListener {
    /** 处理touch事件 */
    private TouchHelper touchHelper = new TouchHelper().setListener(this);

    public BasicHorizontalScrollView(Context context) {
        super(context);
    }

    public BasicHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns the horizontal scroll offset in pixels, not an item index.
     */
    public int getCurrentItem() {
        return getScrollX();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean res = false;
        // If the helper or the superclass throws, the stack trace is printed and false is
        // returned, so the event is not intercepted.
        try {
            touchHelper.onTouchEvent(ev);
            res = super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return res;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Same guard as interception: on an exception the event is reported as not consumed.
        boolean res = false;
        try {
            touchHelper.onTouchEvent(event);
            res = super.onTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }
}
