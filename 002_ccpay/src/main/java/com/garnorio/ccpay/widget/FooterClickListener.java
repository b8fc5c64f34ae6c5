package com.garnorio.ccpay.widget;

import android.view.View;

/**
 * Click listener tied to one FooterView and its action field.
 */
final class FooterClickListener implements View.OnClickListener {
	private FooterView footerView;

	FooterClickListener(FooterView footerView) {
		this.footerView = footerView;
	}

	@Override
	public final void onClick(View view) {
		if (footerView.action != null) {
			FooterActionListener action = footerView.action;
			action.onFooterAction();
		}
	}
}
