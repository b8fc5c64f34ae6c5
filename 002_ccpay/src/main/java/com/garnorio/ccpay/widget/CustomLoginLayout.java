/*
 * Closes the more-accounts list in the login dialog when a press lands outside both the list and
 * the toggle image beside it. It finds the two views by resource name after inflation, tests each
 * ACTION_DOWN against their global visible bounds, and always defers to the superclass for the
 * interception result.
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

public class CustomLoginLayout extends LinearLayout {

	private View moreAccountLayout;
	private View getMoreImage;

	public CustomLoginLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Each press dereferences these two views, so both ids must be in the inflated layout.
		moreAccountLayout = findViewById(ToastUtils.getResourceId(getContext(), "dlg_more_account_layout", "id"));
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
			// A press on the toggle is skipped here so that the toggle's own click handling stays
			// in charge of opening and closing.
			if (!rect.contains(x, y)) {
				rect = new Rect();
				moreAccountLayout.getGlobalVisibleRect(rect);
				if (!rect.contains(x, y)) {
					// Clearing the selected state keeps the toggle's appearance matched to the
					// hidden list.
					this.getMoreImage.setSelected(false);
					moreAccountLayout.setVisibility(View.GONE);
				}
			}
			break;
		}
		// Delegating the return value means pressing outside only hides the list; the press still
		// reaches whatever was touched.
		return super.onInterceptTouchEvent(ev);
	}

}
