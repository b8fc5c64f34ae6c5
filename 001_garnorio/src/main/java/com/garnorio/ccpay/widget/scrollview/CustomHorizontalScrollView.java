/*
 * Horizontal scroll view that lets its parent take over a drag once the content's last item is
 * fully in view and the drag continues past the end. A GestureDetector fed from
 * onInterceptTouchEvent stores the view's on-screen bounds on each down, then judges each scroll
 * through shouldInterceptScroll. onLayout and onScrollChanged record item edges and recompute
 * which items lie in the viewport.
 */
package com.garnorio.ccpay.widget.scrollview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义横向ScrollView
 */
public class CustomHorizontalScrollView extends BasicHorizontalScrollView
		implements OnGestureListener {

	// 边界
	private List childEdges = new ArrayList();
	private GestureDetector gestureDetector;
	private Rect visibleRect;

	public CustomHorizontalScrollView(Context context, AttributeSet atts) {
		super(context, atts);
		gestureDetector = new GestureDetector(context, this);
		visibleRect = new Rect();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		boolean o = false;

		// The detector sees the event before the superclass, so onDown has already stored
		// visibleRect when a later scroll is judged. Interception needs both the detector and the
		// superclass to agree.
		if (gestureDetector != null && gestureDetector.onTouchEvent(ev)) {
			o = true;
		}

		return super.onInterceptTouchEvent(ev) && o;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Stores this view's on-screen bounds at the start of each gesture for
		// shouldInterceptScroll to compare against. Returning false means a down event is never
		// intercepted on its own.
		getGlobalVisibleRect(visibleRect);
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		// When the check fails, false is passed to requestDisallowInterceptTouchEvent, which lets
		// the parent intercept the events that follow.
		boolean b = shouldInterceptScroll(distanceX);
		if (!b) {
			// 告诉父级不要拦截
			getParent().requestDisallowInterceptTouchEvent(false);
		}
		return b;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// A fling reports true to the detector, so it counts toward interception in
		// onInterceptTouchEvent.
		return true;
	}

	/**
	 * 是否拦截滚动计算
	 */
	private boolean shouldInterceptScroll(float distanceX) {
		// Only a first child that is a ViewGroup with at least one item can lead to interception;
		// anything else returns false.
		if (getChildCount() > 0) {

			View child = getChildAt(0);
			if (child instanceof ViewGroup) {
				ViewGroup viewGroup = (ViewGroup) child;
				int count = viewGroup.getChildCount();
				// 没有item则不拦截
				if (count <= 0) {
					return false;
				}
				int index = count - 1;
				if (index >= 0) {
					boolean returnValue = true;
					View v = viewGroup.getChildAt(index);
					if (v.isShown()) {
						Rect visibleRect = new Rect();
						v.getGlobalVisibleRect(visibleRect);
						// The end is reached when the last item's visible right edge matches this
						// view's right edge stored in onDown and its visible width equals its full
						// width. Then only a negative distanceX is intercepted; GestureDetector
						// gives distanceX as previous x minus current x, so negative means the
						// finger moves right. Otherwise the result stays true.
						if (visibleRect.right == this.visibleRect.right
								&& visibleRect.right - visibleRect.left == v
										.getWidth()) {
							returnValue = distanceX < 0;
						}
					}
					return returnValue;
				}
			}
			return false;
		}
		return false;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		View view = getChildAt(0);
		// Edges are stored as pairs: item i has its left at 2*i and its right at 2*i + 1. The list
		// is rebuilt on every layout so it follows the current item positions.
		childEdges.clear();
		if (view instanceof ViewGroup) {
			ViewGroup vg = (ViewGroup) view;
			for (int i = 0; i < vg.getChildCount(); i++) {
				View child = vg.getChildAt(i);
				childEdges.add(child.getLeft());
				childEdges.add(child.getRight());
			}
			updateVisibleChildren();
		}
	}

	/**
	 * 重新计算可视的项
	 */
	private void updateVisibleChildren() {
		int first = -1;
		int last = 0;
		// An item becomes last when its left edge lies strictly inside the viewport. The lowest
		// item whose right edge is past scrollX and whose left is not beyond the viewport end
		// becomes first. With width 300, scrollX 100 and items 120 wide starting at 0, first is 0
		// and last is 3.
		for (int i = 0; i < childEdges.size() / 2; i++) {
			// 边界
			int left = (Integer) childEdges.get(2 * i);
			int right = (Integer) childEdges.get(2 * i + 1);
			// 包含左边
			if (left > getScrollX() && left < getScrollX() + getWidth()) {
				last = i;
			}
			// 包含右边
			if (right > getScrollX() && left <= getScrollX() + getWidth()) {
				if (first == -1) {
					first = i;
				}
			}
		}

	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Recomputes after each scroll, using the edges from the latest layout.
		updateVisibleChildren();
	}

}
