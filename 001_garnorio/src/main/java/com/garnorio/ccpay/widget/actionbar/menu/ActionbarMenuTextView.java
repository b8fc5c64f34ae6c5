/*
 * A TextView that serves as its own menu item, with an id for click reports and a fixed gap
 * between its text and its compound drawables.
 */
package com.garnorio.ccpay.widget.actionbar.menu;

import com.garnorio.ccpay.adapter.CommonUtils;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;


/**
 * 自定义的TextView
 *
 */
public class ActionbarMenuTextView extends TextView implements ActionbarMenuItem {

	/** 菜单项的ID */
	private int menuItemId;
	
	public ActionbarMenuTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public View getMenuItemView() {
		return this;
	}

	@Override
	public int getMenuItemId() {
		return this.menuItemId;
	}

	public void setMenuItemId(int id) {
		this.menuItemId = id;
	}
	
	/**
	 * Only this resource-id overload sets the 7.5dp drawable padding, converted to pixels for the
	 * current screen. Drawables set through the Drawable overloads keep whatever padding was there
	 * before.
	 */
	@Override
	public void setCompoundDrawablesWithIntrinsicBounds(int left, int top, int right, int bottom) {
		super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
		setCompoundDrawablePadding(CommonUtils.dpToPx(getContext(), 7.5f));
	}
}
