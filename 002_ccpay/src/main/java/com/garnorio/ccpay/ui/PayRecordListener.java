/*
 * Handles a page of pay records by appending the loader's messages. After a page that is not
 * exactly 10 items, paging stops. When the request ends, the footer is hidden and loader is
 * cleared.
 */
package com.garnorio.ccpay.ui;

import java.util.List;

import com.garnorio.ccpay.request.ApiCallback;

final class PayRecordListener extends ApiCallback {

	private PayRecordListFragment fragment;

	PayRecordListener(PayRecordListFragment recordListFragment) {
		fragment = recordListFragment;
	}

	public final void onSuccess(Object obj) {
		if (!fragment.isFinishing()) {
			List messages = fragment.loader.getMessages();
			fragment.addAll(messages);
			fragment.notifyDataSetChanged();
			if (10 != messages.size()) {
				fragment.unregisterScrollListener();
			}
		}
	}

	public final void onFinish() {
		if (!fragment.isFinishing()) {
			fragment.setFooterVisible(false);
		}
		fragment.loader = null;
	}

}
