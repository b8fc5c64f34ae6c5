/*
 * Handles the FAQ request for MessageListFragment. On success it appends the FAQs, enables scroll
 * paging when exactly 10 came back, and shows the list or a no-messages note. On failure it shows
 * the empty view and a toast with the error message.
 */
package com.garnorio.ccpay.ui;

import java.util.List;

import com.garnorio.ccpay.request.ApiCallback;
import com.garnorio.ccpay.util.ToastUtils;

final class MessageLoadListener extends ApiCallback {

	private MessageListFragment fragment;

	MessageLoadListener(MessageListFragment listFragment) {
		fragment = listFragment;
	}

	public final void onSuccess(Object result) {
		if (!fragment.isFinishing()) {
			List faqs = fragment.loader.getFaqs();
			fragment.addAll(faqs);
			fragment.notifyDataSetChanged();
			if (10 == faqs.size()) {
				fragment.registerScrollListener();
			}
			if (fragment.isEmpty()) {
				fragment.showMessage("暂无消息~");
			} else {
				fragment.showContent();
			}
		}
	}

	public final void onFailure(int code, String message) {
		if (!fragment.isFinishing()) {
			fragment.showEmpty();
			ToastUtils.showShortToast(fragment.context, message);
		}
	}

	public final void onFinish() {
		// After a finished request loader is null, so releaseExtra skips clearing its FAQ list.
		fragment.loader = null;
	}

}
