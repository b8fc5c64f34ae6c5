/*
 * A post-type menu with two buttons that are found by resource name. The media button starts out
 * selected. Clicks on either button, or on the panel itself, pass the clicked view's id to the
 * listener. release drops the base listeners, then unhooks and forgets both buttons.
 */
package com.garnorio.ccpay.widget.actionbar.menu.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.garnorio.ccpay.util.ToastUtils;

public class ActionbarPostMenuListLayout extends ActionbarMenuItemListLayout {
	private View mediaButton;
	private View normalButton;

	public ActionbarPostMenuListLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected final void initViews(View view) {
		// A lookup that finds no view leaves the field null, and that button is then skipped here
		// and in release.
		mediaButton = view.findViewById(ToastUtils.getResourceId(getContext(), "action_menu_post_media", "id"));
		normalButton = view.findViewById(ToastUtils.getResourceId(getContext(), "action_menu_post_normal", "id"));
		if (mediaButton != null) {
			mediaButton.setSelected(true);
			mediaButton.setOnClickListener(this);
		}
		if (normalButton != null) {
			normalButton.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		// 分发事件
		if (actionListener != null) {
			// The id is the clicked view's own id, which is the panel's id when empty space is
			// tapped.
			int id = v.getId();
			actionListener.onMenuItemClick(id);
		}
	}

	@Override
	public final void release() {
		// The base first clears the listener and the panel's own click handler.
		super.release();
		if (mediaButton != null) {
			mediaButton.setOnClickListener(null);
			mediaButton = null;
		}
		if (normalButton != null) {
			normalButton.setOnClickListener(null);
			normalButton = null;
		}
	}
}
