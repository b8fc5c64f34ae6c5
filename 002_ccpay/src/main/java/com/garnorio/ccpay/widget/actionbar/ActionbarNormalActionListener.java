package com.garnorio.ccpay.widget.actionbar;

import com.garnorio.ccpay.widget.actionbar.listener.MenuClickListener;

/**
 * Forwards menu item ids to the layout's actionListener. They are dropped while none is set.
 */
final class ActionbarNormalActionListener implements MenuClickListener {
	private ActionbarNormalLayout mLayout;
	
	ActionbarNormalActionListener(ActionbarNormalLayout layout) {
		mLayout = layout;
	}
	@Override
	public final void onActionbarMenuClick(int id) {
		if (mLayout.actionListener != null) {
			mLayout.actionListener.onActionbarMenuClick(id);
		}
	}
}
