/*
 * Stacks its visible children vertically and scrolls itself between offset 0 and the top of its
 * last child, so earlier children can be pushed off until the last one reaches the top. Vertical
 * drags past twice the touch slop are intercepted, and applyScrollDelta keeps the target offset in
 * scrollOffset. A fast vertical fling snaps to either end using a Scroller that computeScroll
 * advances frame by frame. At the end position, a downward drag is taken only when the Checker
 * agrees; otherwise the child handles it. isAtEnd reports whether the view is fully scrolled.
 */
package com.garnorio.ccpay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.garnorio.ccpay.observer.ContextListeners;
import com.garnorio.ccpay.observer.Releasable;

public class HoverLayout extends ViewGroup implements Releasable {

	private VelocityTracker velocityTracker;
	private Scroller scroller;
	/**
	 * The target scroll Y, always kept between 0 and maxScroll by applyScrollDelta.
	 */
	private int scrollOffset;
	/**
	 * Recomputed on every layout; 0 turns off all custom touch handling.
	 */
	private int maxScroll;
	private int touchSlop;
	private int minFlingVelocity;
	private int maxFlingVelocity;
	private float downX;
	private float lastY;
	private boolean dragging;
	/**
	 * True when fully scrolled, and also set whenever custom scrolling is off.
	 */
	private boolean atEnd;
	private boolean canScroll = true;
	private Checker hoverAction;

	public HoverLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		ViewConfiguration tempConfiguration = ViewConfiguration.get(context);
		this.touchSlop = tempConfiguration.getScaledTouchSlop();
		this.minFlingVelocity = tempConfiguration.getScaledMinimumFlingVelocity();
		this.maxFlingVelocity = tempConfiguration.getScaledMaximumFlingVelocity();
		this.scroller = new Scroller(context);
		atEnd = false;
		ContextListeners.getInstance().addListener(context, HoverLayout.this);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = MeasureSpec.getSize(widthMeasureSpec);
		int h = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				measureChild(child, widthMeasureSpec, heightMeasureSpec);
				h += child.getMeasuredHeight();
			}
		}

		// The height is the sum of the visible children's heights; the width comes straight from
		// the spec.
		setMeasuredDimension(w, h);
	}

	// Children are stacked vertically; the top of the last visible child is the scroll limit
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int left = 0;
		int top = 0;
		int right = 0;
		int bottom = 0;
		maxScroll = 0;
		int showChildCount = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				showChildCount++;
				right = getWidth();
				bottom = top + child.getMeasuredHeight();
				child.layout(left, top, right, bottom);
				// Set only when the child at the last index is visible and at least two are
				// visible. Children of 200 and 600 px give maxScroll 200. If the last child is
				// GONE, maxScroll stays 0 and scrolling is disabled.
				if (i == getChildCount() - 1 && showChildCount > 1) {
					maxScroll = top;
				}
				top += child.getMeasuredHeight();
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (maxScroll != 0 && canScroll) {
			float x, y;
			int distanceX;
			int distanceY;
			int action = ev.getAction();
			// Once a drag has started, every later move is intercepted without further checks.
			if (action == MotionEvent.ACTION_MOVE && dragging) {
				return true;
			}
			switch (action & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				lastY = ev.getY();
				dragging = false;
				break;
			case MotionEvent.ACTION_MOVE:
				x = ev.getX();
				y = ev.getY();
				distanceX = (int) Math.abs(x - downX);
				distanceY = (int) Math.abs(y - lastY);
				// At the end position, only a mostly vertical downward move that the Checker
				// approves is taken. All other moves are left to the child, so it can scroll its
				// own content.
				if (scrollOffset == maxScroll) {
					if (distanceY > distanceX && y > lastY && hoverAction != null && hoverAction.check()) {
						return true;
					} else {
						return false;
					}
				}
				// Distances are measured from the press point until a drag starts. Resetting lastY
				// then keeps the first scroll step from jumping by the slop.
				if (distanceY > touchSlop * 2 && distanceY >= distanceX) {
					dragging = true;
					lastY = y;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				dragging = false;
				break;
			}

			return dragging;
		} else {
			atEnd = true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (maxScroll != 0 && canScroll) {
			if (velocityTracker == null) {
				velocityTracker = VelocityTracker.obtain();
			}
			velocityTracker.addMovement(event);
			final int action = event.getAction();
			final float y = event.getY();
			final float x = event.getX();
			switch (action) {
			case MotionEvent.ACTION_MOVE:
				// Despite its name, this is the vertical delta. Moving the finger up gives a
				// positive value, which scrolls toward maxScroll.
				int deltaX = (int) (lastY - y);
				applyScrollDelta(deltaX);
				scrollTo(0, scrollOffset);
				downX = x;
				lastY = y;
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
				final float velocityX = velocityTracker.getXVelocity();
				final float velocityY = velocityTracker.getYVelocity();
				// A fling needs more than three times the platform's minimum fling velocity, and
				// must be more vertical than horizontal.
				if (Math.abs(velocityY) > minFlingVelocity * 3 && Math.abs(velocityY) > Math.abs(velocityX)) {
					int distance;
					// Example with maxScroll 200 at offset 50: flinging up gives distance 150, and
					// the animation lasts 500 * 150 / 200 = 375 ms. Flinging down gives -50 and
					// 125 ms.
					if (velocityY > 0) {
						distance = -scrollOffset;
					} else {
						distance = maxScroll - getScrollY();
					}
					float scrollDurationFactorY = Math.abs(velocityY);
					int duration = (int) ((distance * 1.0F));

					// scrollOffset jumps to the target before the animation runs, so the next drag
					// starts from the end the fling is heading to.
					applyScrollDelta(duration);

					if (maxScroll > 0) {
						// The maxScroll check keeps the duration formula from dividing by zero.
						scroller.startScroll(0, getScrollY(), 0, duration, 500 * Math.abs(duration) / maxScroll);
					}
					postInvalidate();
				}
				if (velocityTracker != null) {
					// The tracker is recycled at the end of each gesture, and a new one is
					// obtained on the next event.
					velocityTracker.recycle();
					velocityTracker = null;
				}
				dragging = false;
				break;
			}
			// While custom scrolling is on, every event is consumed, so the superclass never sees
			// it.
			return true;
		} else {
			atEnd = true;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Clamps the offset to the range: at 180 with max 200, +50 gives 200; at 180, -300 gives 0.
	 * atEnd is refreshed after every call.
	 */
	private void applyScrollDelta(int deltaX) {
		if (deltaX > 0) {
			if (scrollOffset == maxScroll) {
				return;
			}
			if (scrollOffset + deltaX >= maxScroll) {
				scrollOffset = maxScroll;
			} else {
				scrollOffset += deltaX;
			}
		} else if (deltaX < 0 && scrollOffset > 0) {
			if (scrollOffset - Math.abs(deltaX) <= 0) {
				scrollOffset = 0;
			} else {
				scrollOffset -= Math.abs(deltaX);
			}
		}
		atEnd = scrollOffset == maxScroll ? true : false;
	}

	@Override
	public void computeScroll() {
		super.computeScroll();
		// While the Scroller is running, each frame moves to its current position, reports the
		// change and posts another invalidate, which keeps the animation going until it finishes.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			int x = getScrollX();
			int y = getScrollY();
			onScrollChanged(x, y, 0, 0);
			postInvalidate();
		}
	}

	public final boolean isAtEnd() {
		return atEnd;
	}
	
	public void setHoverLayoutAction(Checker checker){
		hoverAction = checker;
	}

	public void setCanScroller(boolean canScroll) {
		this.canScroll = canScroll;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (hoverAction != null) {
		}
	}

	@Override
	public final void release() {
		atEnd = false;
		// Once scroller is null, nothing may start or advance a fling on this view.
		scroller = null;
		atEnd = false;
	}

}
