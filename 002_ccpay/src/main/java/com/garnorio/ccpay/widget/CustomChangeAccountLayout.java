/*
 * Closes the account dropdown in the change-account dialog when a press lands anywhere except on
 * the toggle image or the dropdown itself. After inflation it looks up both child views by
 * resource name. On each ACTION_DOWN it compares the touch, in global coordinates, with their
 * visible rectangles, then hands the event to the normal interception logic.
 */
package com.garnorio.ccpay.widget;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.garnorio.ccpay.util.ToastUtils;

public class CustomChangeAccountLayout extends LinearLayout {

	private View rechargeAccountLayout;
	private View getMoreImage;

	public CustomChangeAccountLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Both views are resolved here once, and the intercept code dereferences them on every
		// press, so the inflated layout must contain both ids.
		rechargeAccountLayout = findViewById(ToastUtils.getResourceId(getContext(), "dlg_change_recharge_account_layout", "id"));
		this.getMoreImage = findViewById(ToastUtils.getResourceId(getContext(), "dlg_iv_get_more", "id"));
	}
	
	// A touch outside both the toggle and the account list closes the list
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// Convert the local touch point into the same global coordinates as the rects below.
			Point offset = new Point();
			getGlobalVisibleRect(new Rect(), offset);
			int x = (int)ev.getX() + offset.x;
			int y = (int)ev.getY() + offset.y;
			
			Rect rect = new Rect();
			this.getMoreImage.getGlobalVisibleRect(rect);
			// The toggle is tested first, so a press on it leaves the list alone and the toggle's
			// own click handler can decide what to do.
			if (!rect.contains(x, y)) {
				rect = new Rect();
				rechargeAccountLayout.getGlobalVisibleRect(rect);
				if (!rect.contains(x, y)) {
					// Deselecting the toggle keeps its selected look in step with the now hidden
					// list.
					this.getMoreImage.setSelected(false);
					rechargeAccountLayout.setVisibility(View.GONE);
				}
			}
			break;
		}
		// The result comes from the superclass, so this check never steals the gesture and the
		// touched child still gets it.
		return super.onInterceptTouchEvent(ev);
	}
	
}
