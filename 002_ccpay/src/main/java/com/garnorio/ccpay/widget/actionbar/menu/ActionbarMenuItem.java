package com.garnorio.ccpay.widget.actionbar.menu;

import android.view.View;

/**
 * 菜单项必须要有的两个方法
 */
public interface ActionbarMenuItem {
	/**
	 * 该菜单项对应的view
	 * @return 
	 */
	public View getView();
	
	/**
	 * 该菜单项的id
	 * @return
	 */
	public int getMenuItemId();
}
