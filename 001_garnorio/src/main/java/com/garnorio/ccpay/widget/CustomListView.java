/*
 * ListView that takes part in touch handling only while a caller-set ValidityChecker reports
 * valid; otherwise intercept and touch both return false and the events go elsewhere. It can tell
 * whether the list sits at its very top, and it drops the checker when its activity is destroyed.
 */
package com.garnorio.ccpay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.garnorio.ccpay.observer.ActivityDestroyListener;
import com.garnorio.ccpay.observer.ContextListeners;

/**
 *
 * 自定义ListView
 */
public class CustomListView extends ListView implements ActivityDestroyListener {
    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ContextListeners.getInstance().addListener(context, CustomListView.this);
    }

    private ValidityChecker action;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (action != null && action.isValid()) {
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (action != null && action.isValid()) {
            return super.onTouchEvent(ev);
        }
        return false;
    }

    /**
     * 是否到顶部
     *
     * @return
     */
    public boolean isAtTop() {
        // At top means the first item is at position 0 and starts right at the top padding:
        // padding 8 with a child top of 8 is true, and a child top of 3 is false.
        if (getFirstVisiblePosition() == 0) {
            View topChildView = getChildAt(0);
            if (topChildView != null) {
                //getPaddingTop():列表的顶部内边距
                //topChildView.getTop():第一个子View距离列表顶部距离
                return topChildView.getTop() == getPaddingTop();
            }
            // Position 0 with no child views, as in an empty list, counts as at top.
            return true;
        }
        return false;
    }

    public void setCustomListViewAction(ValidityChecker action) {
        this.action = action;
    }

    @Override
    public void onActivityDestroy() {
        action = null;
    }
}
