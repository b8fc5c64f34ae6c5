/*
 * Menu window shown after the icon is tapped, built from the layout_floating_menu resources.
 * bindViews attaches five click listeners, each holding this window, and each one closes the menu
 * first. Closing fires MenuToIconListener, which shows the icon again. Four of the listeners then
 * start an activity from mContext. The back key also leads to close, so it brings the icon back in
 * the same way.
 */
package com.garnorio.ccpay.widget.floating;

import android.content.Context;
import android.view.View;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.util.ToastUtils;

/**
 * 显示浮标对应下的菜单
 * 
 */
public final class FloatingMenuWindow extends FloatingWindow {


	public FloatingMenuWindow(Context context, CloseCallback closeCallback) {
		super(context, closeCallback);
	}

	@Override
	final public View createView() {
		View view = CommonUtils.inflateView(mContext, ToastUtils.getResourceId(mContext, "layout_floating_menu", "layout"));
		return view;
	}

	@Override
	final public void bindViews(View parentV) {
		// Each of these ids must exist in the layout, since the lookup result is used without a
		// null check.
		View view = parentV.findViewById(ToastUtils.getResourceId(mContext, "layout_floating_menu_icon", "id")); 
		view.setOnClickListener(new MenuIconClickListener(this));

		view = parentV.findViewById(ToastUtils.getResourceId(mContext, "layout_floating_menu_user", "id")); 
		view.setOnClickListener(new MenuUserClickListener(this));

		view = parentV.findViewById(ToastUtils.getResourceId(mContext, "layout_floating_menu_community", "id")); 
		view.setOnClickListener(new MenuCommunityClickListener(this));


		view = parentV.findViewById(ToastUtils.getResourceId(mContext, "layout_floating_menu_msg", "id")); 
		view.setOnClickListener(new MenuMsgClickListener(this));

		view = parentV.findViewById(ToastUtils.getResourceId(mContext, "layout_floating_menu_help", "id")); 
		view.setOnClickListener(new MenuHelpClickListener(this));
	}
	
	@Override
	public final void onCancel() {
		// Routing back through close makes the callback run, so the icon reappears.
		close();
	}

}
