package com.garnorio.ccpay.widget.actionbar.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.garnorio.ccpay.adapter.CommonUtils;

/**
 * A TextView that acts as its own menu item. Its id stays 0 until it is set.
 */
public class ActionbarMenuTextView extends TextView implements ActionbarMenuItem {
	/** 菜单项的id */
	private int menuItemId;
	
	public ActionbarMenuTextView(Context context, AttributeSet attrs) {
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
	
	@Override
	public void setCompoundDrawablesWithIntrinsicBounds(int left, int top,
			int right, int bottom) {
		// Only this resource-id overload adds the 7.5dp gap between icon and text; the other
		// compound-drawable setters leave the padding as it is.
		super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
		// 设置图标与文字的间距
		setCompoundDrawablePadding(CommonUtils.dpToPx(getContext(), 7.5f));
	}
}
