package com.garnorio.ccpay.widget;

import android.view.View;

import com.garnorio.ccpay.adapter.CardTypeSelectCallback;

/**
 * Click listener tied to one FooterView and its footerAction field.
 */
final class FooterClickListener implements View.OnClickListener {
	private FooterView footerView;

	FooterClickListener(FooterView footerView) {
		this.footerView = footerView;
	}

	@Override
	public final void onClick(View view) {
		if (footerView.footerAction != null) {
			CardTypeSelectCallback action = footerView.footerAction;
		}
	}
}
