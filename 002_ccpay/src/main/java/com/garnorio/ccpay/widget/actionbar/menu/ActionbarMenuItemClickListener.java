/*
 * A click handler for a single menu item. It reports the item's id to its owning menu layout's
 * listener, and drops the click while no listener is set.
 */
package com.garnorio.ccpay.widget.actionbar.menu;

import android.view.View;

final class ActionbarMenuItemClickListener implements View.OnClickListener {
	/** 所属的菜单容器 */
	private ActionbarMenuLayout infoActionBarLayout;
	/** 菜单项 */
	private final ActionbarMenuItem menuItem;
	
	ActionbarMenuItemClickListener(ActionbarMenuLayout layout, ActionbarMenuItem item) {
		this.menuItem = item;
		this.infoActionBarLayout = layout;
	}
	
	@Override
	public final void onClick(View v) {
		//分发事件
		if (this.infoActionBarLayout.listener != null) {
			// The id is read when the click happens, so a later setMenuItemId change is reported.
			int id = menuItem.getMenuItemId();
			this.infoActionBarLayout.listener.onActionbarMenuClick(id);
		}
	}
}
