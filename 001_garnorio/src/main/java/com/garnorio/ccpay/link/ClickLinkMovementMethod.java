/*
 * Lets a TextView show pressed feedback and fire clicks for ClickableUserSpan ranges. onTouchEvent
 * maps each touch to a character offset, tracks the span under the finger in pressedSpan, and
 * falls back to LinkMovementMethod when no such span is or was pressed. The instance is shared, so
 * pressedSpan is shared by every TextView that uses it.
 */
package com.garnorio.ccpay.link;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

public class ClickLinkMovementMethod extends LinkMovementMethod {

	private ClickableUserSpan pressedSpan;
	
	private static ClickLinkMovementMethod instance;
	public static ClickLinkMovementMethod getInstance() {
		if(null == instance) {
			instance = new ClickLinkMovementMethod();
		}
		return instance;
	}
	
    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer,
                                MotionEvent event) {

        int action = event.getAction();

        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE
            || action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Removing padding and adding scroll turns view coordinates into layout coordinates; a
            // touch at x=50 with 10 px left padding and no scroll reads layout x=40.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            ClickableUserSpan[] spans = buffer.getSpans(off, off, ClickableUserSpan.class);

            if (spans.length != 0) {
            	ClickableUserSpan span = spans[0];
                // When the finger slides onto a different span, the old one is unpressed first so
                // only one highlight shows.
                if (!span.equals(pressedSpan) && pressedSpan != null) {
                    pressedSpan.setPressed(false);
                }
                pressedSpan = span;
                pressedSpan.setPressed(action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE);
				// The tag holds true while pressed and false on release or cancel.
				widget.setTag(action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE);
                if (action == MotionEvent.ACTION_UP) {
                    pressedSpan.onClick(widget);
                }
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    pressedSpan = null;
                }
                widget.invalidate();
                return true;
            } else {
                // The finger left all spans while one was pressed: clear the highlight and consume
                // this event; a later release then reaches the base class without clicking the
                // span.
                if (pressedSpan != null) {
                    pressedSpan.setPressed(false);
                    pressedSpan = null;
                    widget.invalidate();
                    return true;
                }
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
