/*
 * An ImageView that serves as its own action bar menu item and carries the id its clicks report.
 */
package com.garnorio.ccpay.widget.actionbar.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * ActionBar菜单控件类
 *
 */
public class ActionbarMenuImageView extends ImageView implements ActionbarMenuItem {

	/** 菜单项的ID */
	private int menuItemId;
	
	public ActionbarMenuImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public View getMenuItemView() {
		return this;
	}

	/**
	 * Zero until setMenuItemId is called. MenuItemClickListener reads the id at click time, so it
	 * may be set after the item is added.
	 */
	@Override
	public int getMenuItemId() {
		return this.menuItemId;
	}

	public void setMenuItemId(int id) {
		this.menuItemId = id;
	}

}
