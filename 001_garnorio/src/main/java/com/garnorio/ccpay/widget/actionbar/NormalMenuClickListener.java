/*
 * Relays a menu item id from ActionbarMenuLayout to the action bar's actionListener, which it
 * reads at click time. Clicks are dropped while that listener is null, for example after
 * onActivityDestroy clears it.
 */
package com.garnorio.ccpay.widget.actionbar;

import com.garnorio.ccpay.widget.actionbar.listener.MenuClickListener;

/**
 * 菜单点击事件监听器
 *
 */
class NormalMenuClickListener implements MenuClickListener {

	final ActionbarNormalLayout outerLayout;
	
	NormalMenuClickListener(ActionbarNormalLayout activityHandlerLayout) {
		this.outerLayout = activityHandlerLayout;
	}
	
	@Override
	public void onActionbarMenuClick(int id) {
		if (outerLayout.actionListener != null) {
			outerLayout.actionListener.onActionbarMenuClick(id);
		}
	}
}
