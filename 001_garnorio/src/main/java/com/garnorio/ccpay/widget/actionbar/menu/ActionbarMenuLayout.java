/*
 * Holds action bar menu items in a row. addMenuItems gives each item view a MenuItemClickListener
 * that reports the item's id to the public listener field. onActivityDestroy clears that field, so
 * later clicks do nothing.
 */
package com.garnorio.ccpay.widget.actionbar.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.garnorio.ccpay.observer.ActivityDestroyListener;
import com.garnorio.ccpay.observer.ContextListeners;
import com.garnorio.ccpay.widget.actionbar.listener.MenuClickListener;

/**
 *  actionbar布局类
 *
 */
public class ActionbarMenuLayout extends LinearLayout implements ActivityDestroyListener {

	/** 菜单点击事件监听器 */
	public MenuClickListener listener;
	
	public ActionbarMenuLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 注册退出事件接口
		ContextListeners.getInstance().addListener(context, this);
	}

	/**
	 * 添加菜单项数据
	 * @param menuItems
	 */
	public void addMenuItems(ActionbarMenuItem... menuItems) {
		// Items are appended in argument order, each wrap_content wide and full height. An item
		// view that already has a parent makes addView throw.
		for (ActionbarMenuItem actionbarMenuItem : menuItems) {
			View v = actionbarMenuItem.getMenuItemView();
			v.setOnClickListener(new MenuItemClickListener(this, actionbarMenuItem));
			addView(v, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		}
	}
	
	/**
	 * 设置点击事件监听器
	 * @param listener
	 */
	public void setOnActionBarMenuAction(MenuClickListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void onActivityDestroy() {
		this.listener = null;
	}
}
