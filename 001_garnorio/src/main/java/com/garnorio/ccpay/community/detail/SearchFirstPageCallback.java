/*
 * Handles a search's first page: the item list is the result pair's second element, appended
 * before the empty-or-content choice.
 */
package com.garnorio.ccpay.community.detail;

import com.garnorio.ccpay.request.ResponseCallback;
import com.garnorio.ccpay.request.ResultPair;

import java.util.List;

/**
 * First page of a keyword search: fills the emptied list, or shows the empty message.
 */
class SearchFirstPageCallback extends ResponseCallback {
	final CommunitySearchFragment fragment;

	SearchFirstPageCallback(CommunitySearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(Object data) {
		// A fragment that is finishing is left untouched.
		if (fragment.isFinishing()) {
			return;
		}
		List items = (List) ((ResultPair) data).second;
		fragment.appendData(items);
		fragment.notifyDataSetChanged();
		// A full first page of 10 turns on paging.
		if (10 == items.size()) {
			fragment.enableLoadMore();
		}
		// Checked after appending, so a result with no items shows the empty message and any item
		// shows content.
		if (fragment.isEmpty()) {
			fragment.showEmptyMessage("");
		} else {
			fragment.showContent();
		}
	}

	@Override
	public void onFailure(int errorCode, String msg) {
		if (!fragment.isFinishing()) {
			fragment.showNetworkError();
		}
	}
}
