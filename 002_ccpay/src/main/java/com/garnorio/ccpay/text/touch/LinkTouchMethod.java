/*
 * Handles touches on TextViews, tracking presses on UserSpan runs and clicking them on release.
 * Each event maps the touch point to a text offset. When a UserSpan lies there, it is marked
 * pressed during down and move, clicked on up, and the widget is redrawn. Moving off every span
 * clears the pressed one, and other touches fall back to LinkMovementMethod. The pressed span
 * lives in the one shared instance, so every TextView using it shares that state.
 */
package com.garnorio.ccpay.text.touch;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

public final class LinkTouchMethod extends LinkMovementMethod {
	private static LinkTouchMethod instance;
	
    private UserSpan pressedSpan;
    
    public static LinkTouchMethod getInstance() {
    	if(instance == null) {
    		instance = new LinkTouchMethod();
    	}
    	return instance;
    }
    
    @Override
    public final boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        final int actionType = event.getAction();
        if (actionType == MotionEvent.ACTION_DOWN ||
        		actionType == MotionEvent.ACTION_MOVE ||
        		actionType == MotionEvent.ACTION_UP ||
        		actionType == MotionEvent.ACTION_CANCEL ) {
            // The touch point becomes a position in the laid-out text by removing the padding and
            // adding the scroll. For example, x = 50 with a left padding of 10 and scrollX of 0
            // gives 40.
            int x = (int) event.getX();
            int y = (int) event.getY();
 
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();
 
            x += widget.getScrollX();
            y += widget.getScrollY();
 
            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // Only the first UserSpan at the offset is used.
            UserSpan[] userSpans = buffer.getSpans(off, off,UserSpan.class);
            if ( userSpans.length != 0) {
            	UserSpan span = userSpans[0];
            	
            	/**
            	 * 如果当前点击的用户和上一个不一样
            	 */
            	if(!span.equals(pressedSpan)) {
            		if (pressedSpan != null) {
                        pressedSpan.setPressed(false);
                    }	
            	}
            	
            	pressedSpan = span;
                // The span stays pressed only for down and move; up and cancel unpress it.
                pressedSpan.setPressed(actionType == MotionEvent.ACTION_DOWN || actionType == MotionEvent.ACTION_MOVE);

                // The widget's tag is set to a Boolean that is true during down and move and false
                // otherwise.
                widget.setTag( actionType == MotionEvent.ACTION_DOWN || actionType == MotionEvent.ACTION_MOVE ? true : false );
            	
                if(actionType == MotionEvent.ACTION_UP ) {
                	pressedSpan.onClick(widget);
                }
                
                // After up or cancel, no span is tracked, so the next down starts fresh.
                if (actionType == MotionEvent.ACTION_UP || actionType == MotionEvent.ACTION_CANCEL) {
                	pressedSpan = null;
                }
                widget.invalidate();
                
                return true;
            } else if (pressedSpan != null) {
                pressedSpan.setPressed(false);
                pressedSpan = null;
                widget.invalidate();
                return true;
            }
        }

        // Other actions, and touches with no UserSpan under them and none pressed, get
        // LinkMovementMethod's handling, which also serves other ClickableSpans.
        return super.onTouchEvent(widget, buffer, event);
    }
}
