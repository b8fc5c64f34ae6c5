/*
 * A horizontal container for title-bar menu items. addMenuItems adds each item's view with
 * wrap-content width and full height, and binds a click handler to this layout and that item. The
 * layout registers with ContextListeners, so release clears the menu listener.
 */
package com.garnorio.ccpay.widget.actionbar.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.garnorio.ccpay.observer.ContextListeners;
import com.garnorio.ccpay.observer.Releasable;
import com.garnorio.ccpay.widget.actionbar.action.ActionbarMenuListener;

/**
 * 标题栏菜单容器
 */
public class ActionbarMenuLayout extends LinearLayout implements Releasable {
	
	public ActionbarMenuLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		ContextListeners.getInstance().addListener(context, this);
	}

	/**
	 * 添加多个menu item到布局中
	 * @param items
	 */
	public final void addMenuItems(ActionbarMenuItem ... items) {
		// With no arguments, the loop adds nothing. Each view needs to be unparented, because
		// addView rejects a view that already has a parent.
		for (ActionbarMenuItem item : items) {
			View view = item.getView();
			view.setOnClickListener(new ActionbarMenuItemClickListener(this, item));
			LayoutParams params = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			addView(view, params);
		}
	}
	
	/** 菜单项点击事件 */
	public ActionbarMenuListener actionListener;

	public void setOnActionBarMenuAction(ActionbarMenuListener listener) {
		actionListener = listener;
	}

	@Override
	public final void release() {
		actionListener = null;
	}
}
