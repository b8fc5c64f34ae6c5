package com.garnorio.ccpay.widget.actionbar;

import android.view.View;

/**
 * Forwards a bar click to the layout's actionListener as goBack. It does nothing while none is set.
 */
final class ActionbarNormalClickListener implements View.OnClickListener {
	private ActionbarNormalLayout mLayout;
	
	ActionbarNormalClickListener(ActionbarNormalLayout layout) {
		mLayout = layout;
	}

	@Override
	public final void onClick(View v) {
		if (mLayout.actionListener != null) {
			mLayout.actionListener.goBack();
		}
	}
}
