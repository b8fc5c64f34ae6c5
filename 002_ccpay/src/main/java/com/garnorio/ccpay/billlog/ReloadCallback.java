/*
 * Handles a reload result: it appends the returned rows, turns on paging after a full page, and
 * shows the content, a no-data message or an error toast.
 */
package com.garnorio.ccpay.billlog;

import com.garnorio.ccpay.request.ApiCallback;
import com.garnorio.ccpay.request.ResultPair;
import com.garnorio.ccpay.util.ToastUtils;

import java.util.List;

final class ReloadCallback extends ApiCallback {
	private BillListFragment fragment;

	ReloadCallback(BillListFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onSuccess(Object result) {

		if (!fragment.isFinishing()) {
			List orders = (List) ((ResultPair) result).second;
			fragment.addAll(orders);
			fragment.notifyDataSetChanged();
			// A full page is 10 rows, so 10 rows turn on scroll paging while 7 rows leave it off.
			if (10 == orders.size()) {
				fragment.registerScrollListener();
			}
			if (!fragment.isEmpty()) {
				fragment.showContent();
			} else {
				fragment.showMessage("暂无消费明细~");
			}
		}
	}

	@Override
	public final void onError(int code, String message) {
		if (!fragment.isFinishing()) {
			fragment.showEmpty();
			ToastUtils.showShortToast(fragment.context, message);
		}
	}

	@Override
	public final void onFinish() {
		// Clearing the field marks that no reload is in flight.
		fragment.reloadTask = null;
	}
}
