/*
 * A single-method callback; the implementer tells menu items apart by the id it receives.
 */
package com.garnorio.ccpay.widget.actionbar.listener;

/**
 * 标题栏菜单项点击监听器，参数为菜单项id
 */
public interface MenuClickListener {

	void onActionbarMenuClick(int id);

}
