/*
 * Appends a page of comments to SubjectDetailFragment and toggles its no-comment view.
 */
package com.garnorio.ccpay.community.detail;

import com.garnorio.ccpay.request.ResponseCallback;
import com.garnorio.ccpay.request.ResultPair;

import java.util.List;

/**
 * First page of comments after the order changed: fills the emptied list.
 */
class SubjectReplyLoadCallback extends ResponseCallback {
	final SubjectDetailFragment fragment;

	SubjectReplyLoadCallback(SubjectDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(Object data) {
		List items = (List) ((ResultPair) data).second;
		fragment.appendData(items);
		// Evaluated after appendData, so it reflects the new items; zero items shows the
		// no-comment view.
		fragment.setNoCommentVisible(fragment.isEmpty());
		fragment.notifyDataSetChanged();
		fragment.showContent();
		// A full page of 10 means more may follow.
		if (10 == items.size()) {
			fragment.enableLoadMore();
		}
	}

	@Override
	public void onFailure(int errorCode, String msg) {
		// Any failure shows the network-error state.
		fragment.showNetworkError();
	}
}
