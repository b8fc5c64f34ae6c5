package com.garnorio.ccpay.widget.actionbar;

import com.garnorio.ccpay.widget.actionbar.action.ActionbarMenuListener;

/**
 * Forwards menu item ids to the layout's basicAction. They are dropped while none is set.
 */
final class ActionbarNormalActionListener implements ActionbarMenuListener {
	private ActionbarNormalLayout mLayout;
	
	ActionbarNormalActionListener(ActionbarNormalLayout layout) {
		mLayout = layout;
	}
	@Override
	public final void onMenuItemClick(int id) {
		if (mLayout.basicAction != null) {
			mLayout.basicAction.onMenuAction(id);
		}
	}
}
