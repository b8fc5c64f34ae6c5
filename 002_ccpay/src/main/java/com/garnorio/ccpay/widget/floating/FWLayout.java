/*
 * Root layout of every floating window, turning touch drags into window moves.
 * onInterceptTouchEvent records the press point and claims the gesture only once movement passes
 * the system touch slop, so taps still reach child views. onTouchEvent then moves the owning
 * FloatingWindow through moveTo on each move. On release it snaps the window to an edge chosen
 * from the release quadrant, moves it there and stores that point in shared preferences. Press and
 * drag state changes go to the listener's onDragChanged, and the back key goes to its onCancel.
 */
package com.garnorio.ccpay.widget.floating;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * 悬浮窗，Base.Layout
 * 
 */
public class FWLayout extends LinearLayout {

	/**
	 * Top of the visible display frame, subtracted from raw screen y so positions match the
	 * window's y coordinate.
	 */
	private int windowTop;

	private boolean dragging = false;

	/**
	 * Device-scaled distance a finger may move before a press counts as a drag.
	 */
	private int touchSlop;


	/**
	 * Receives drag-state and back-key notifications; FloatingWindow's constructor sets it to the
	 * same window as baseView.
	 */
	private FloatingWindow actionListener;

	private FloatingWindow baseView;

	/**
	 * Visible display frame captured on each press; the snapping logic reads its right and bottom.
	 */
	private Rect rect = new Rect();

	/**
	 * Press position inside this view, kept so the grabbed point stays under the finger while
	 * moving.
	 */
	private float downY;

	private float downX;

	public FWLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledTouchSlop();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		float x = event.getRawX();
		float y = event.getRawY();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			// Refreshed here too, because a press that no child takes reaches this method
			// directly; such a press starts dragging at once, with no slop check.
			getWindowVisibleDisplayFrame(rect);
			windowTop = rect.top;

			dragging = true;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:

			if (dragging) {
				float dragX = event.getRawX() - downX;
				// Example: grabbed 20 px into the view at raw (300, 500), frame top 60, gives
				// window position (280, 420).
				float dragY = event.getRawY() - downY - windowTop;

				// 松手后贴靠到最近的屏幕边缘
				if (event.getRawX() <= rect.right / 2
						&& event.getRawY() <= rect.bottom / 2) {
					// Example on a 1080x1920 frame: release at raw (100, 300) is top-left; 100 <=
					// 300, so x snaps to 0 and y keeps its dragged value.
					if (event.getRawX() <= event.getRawY()) {
						dragX = 0;
					} else {
						dragY = 0;
					}
				} else if (event.getRawX() <= rect.right / 2
						&& event.getRawY() > rect.bottom / 2) {
					if (event.getRawX() > rect.bottom - event.getRawY()) {
						dragY = rect.bottom;
					} else {
						dragX = 0;
					}
				} else if (event.getRawX() > rect.right / 2
						&& event.getRawY() <= rect.bottom / 2) {
					if (rect.right - event.getRawX() <= event.getRawY()) {
						dragX = rect.right;
					} else {
						dragY = 0;
					}
				} else if (event.getRawX() > rect.right / 2
						&& event.getRawY() > rect.bottom / 2) {
					if (rect.right - event.getRawX() > rect.bottom
							- event.getRawY()) {
						dragY = rect.bottom;
					} else {
						dragX = rect.right;
					}
				}

				if (baseView != null)
					baseView.moveTo(dragX, dragY);
				// Stores the snapped point under the keys x and y; commit writes it synchronously
				// before returning.
				getContext()
						.getSharedPreferences("FW_POINT", Context.MODE_PRIVATE)
						.edit().putInt("x", (int) dragX).putInt("y", (int) dragY)
						.commit();
			}
			// False tells the listener the press is over; the icon window uses it to return to its
			// resting transparency.
			notifyDragState(false);
			break;
		case MotionEvent.ACTION_MOVE:
			if (dragging) {
				float dragX = event.getRawX() - downX;
				float dragY = event.getRawY() - downY - windowTop;
				if (baseView != null)
					baseView.moveTo(dragX, dragY);
			}
			break;
		default:
			break;
		}
		// The gesture is always consumed, so later move and up events keep arriving here.
		return true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		int action = event.getAction();
		// Once a drag is under way, every later move is claimed, so children stop getting the
		// gesture.
		if (action == MotionEvent.ACTION_MOVE && dragging) {
			return true;
		}

		float x, y;
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			x = event.getX();
			y = event.getY();
			downX = x;
			downY = y;
			getWindowVisibleDisplayFrame(rect);
			windowTop = rect.top;
			// Reset on each press so the previous gesture's state cannot make a new tap act as a
			// drag.
			dragging = false;
			// True marks a press that is not yet a drag.
			notifyDragState(true);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			notifyDragState(false);
			break;
		case MotionEvent.ACTION_MOVE:
			x = event.getX();
			y = event.getY();
			int dx = (int) Math.abs(x - downX);
			int dy = (int) Math.abs(y - downY);
			// Example with a slop of 16: movement of (10, 12) stays a tap, while (20, 3) starts a
			// drag.
			if (dy <= touchSlop && dx <= touchSlop) {
			} else {
				dragging = true;
				notifyDragState(false);
			}
			break;
		}
		// Returning true takes the rest of the gesture away from child views.
		return dragging;
	}

	/**
	 * Does nothing when no listener has been set.
	 */
	private void notifyDragState(boolean paused) {
		if (actionListener != null) {
			actionListener.onDragChanged(paused);
		}
	}

	public void setBaseView(FloatingWindow baseView) {
		this.baseView = baseView;
	}

	/**
	 * 悬浮窗口监听
	 * 
	 * @param floatingAction
	 */
	public void setFWLayoutAction(FloatingWindow floatingAction) {
		this.actionListener = floatingAction;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		// The key code alone is checked, so onCancel runs for both the press and the release of
		// back, and the event is always consumed.
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_BACK: {
			if (actionListener != null) {
				actionListener.onCancel();
			}
			return true;
		}
		}

		return super.dispatchKeyEvent(event);
	}

}
