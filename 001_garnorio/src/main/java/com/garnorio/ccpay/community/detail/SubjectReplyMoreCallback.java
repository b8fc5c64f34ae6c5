package com.garnorio.ccpay.community.detail;

import com.garnorio.ccpay.fragment.base.BaseFooterListFragment;
import com.garnorio.ccpay.request.ResponseCallback;
import com.garnorio.ccpay.request.ResultPair;

import java.util.List;

/**
 * Next page of a subject's comments or of a floor's replies: appends it and hides the footer.
 */
class SubjectReplyMoreCallback extends ResponseCallback {
	final BaseFooterListFragment fragment;

	SubjectReplyMoreCallback(BaseFooterListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(Object data) {
		List items = (List) ((ResultPair) data).second;
		fragment.appendData(items);
		fragment.notifyDataSetChanged();
		// A shorter page than 10 is the last one.
		if (10 == items.size()) {
			fragment.enableLoadMore();
		} else {
			fragment.disableLoadMore();
		}
	}

	@Override
	public void onFinish() {
		fragment.setFooterLoading(false);
	}
}
