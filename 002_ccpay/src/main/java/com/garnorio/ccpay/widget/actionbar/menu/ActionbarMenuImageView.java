package com.garnorio.ccpay.widget.actionbar.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * An ImageView that acts as its own menu item. Its id stays 0 until setMenuItemId is called, and a
 * click reports that id.
 */
public class ActionbarMenuImageView extends ImageView implements ActionbarMenuItem {
	/** 菜单项的id */
	private int menuItemId;
	
	public ActionbarMenuImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public final View getView() {
		return this;
	}
	
	@Override
	public final int getMenuItemId() {
		return menuItemId;
	}
	
	public void setMenuItemId(int menuItemId) {
		this.menuItemId = menuItemId;
	}
}
