/*
 * Tracks presses on UserClickableSpan links inside a TextView. Each touch point is mapped to a
 * text offset, and the span found there is marked pressed during down and move, clicked on up, and
 * released on up, on cancel, or when the finger moves off every span. One shared instance keeps
 * pressedSpan between events for every TextView that uses it. Touches that involve no span go to
 * LinkMovementMethod.
 */
package com.garnorio.ccpay.ui.span;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

public class LinkTouchHandler extends LinkMovementMethod {

    private static LinkTouchHandler instance;

    private UserClickableSpan pressedSpan;

    public static LinkTouchHandler obtain() {
        if (null == instance) {
            instance = new LinkTouchHandler();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // These steps turn the view coordinates into layout coordinates by removing the
            // padding and adding the scroll, e.g. x=50 with left padding 10 and scrollX 0 gives
            // 40.
            int x = (int) event.getX();
            int y = (int) event.getY();
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();
            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // The spans are queried at a single offset; when several overlap, the first one
            // returned is used.
            UserClickableSpan[] links = buffer.getSpans(off, off, UserClickableSpan.class);
            if (links.length != 0) {
                UserClickableSpan currentSpan = links[0];
                // When the finger moves onto a different span, the previous span loses its pressed
                // state before the new one takes over.
                if (!currentSpan.equals(pressedSpan) && pressedSpan != null) {
                    pressedSpan.setPressed(false);
                }
                pressedSpan = currentSpan;
                pressedSpan.setPressed(action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE);
                // The view's tag is replaced with a Boolean that is true only during down or move.
                widget.setTag(action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE);
                if (action == MotionEvent.ACTION_UP) {
                    pressedSpan.onClick(widget);
                }
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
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
        return super.onTouchEvent(widget, buffer, event);
    }

}
