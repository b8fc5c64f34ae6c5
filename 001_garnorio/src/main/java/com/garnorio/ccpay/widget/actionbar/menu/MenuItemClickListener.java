/*
 * Click handler for one menu item. It ignores the clicked view and reports the item's current
 * getMenuItemId to whatever listener the menu layout holds at click time, or does nothing if none
 * is set.
 */
package com.garnorio.ccpay.widget.actionbar.menu;

import android.view.View;

/**
 * 菜单项的点击事件监听器
 * 
 */
class MenuItemClickListener implements View.OnClickListener {
	
	final ActionbarMenuLayout outerLayout;
	final ActionbarMenuItem menuItem;
	
	MenuItemClickListener(ActionbarMenuLayout outerLayout, ActionbarMenuItem menuItem) {
		this.outerLayout = outerLayout;
		this.menuItem = menuItem;
	}
	
	public void onClick(View v) {
		if (outerLayout.listener != null) {
			outerLayout.listener.onActionbarMenuClick(menuItem.getMenuItemId());
		}
	}
}
