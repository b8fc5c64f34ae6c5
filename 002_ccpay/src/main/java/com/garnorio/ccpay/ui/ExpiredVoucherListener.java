/*
 * Handles the first expired-coupon request for ExpiredVoucherListFragment. It appends the coupons
 * and enables scroll paging after a full page of 10. It then shows either the list or a
 * no-expired-coupons message, and a failure shows the empty view.
 */
package com.garnorio.ccpay.ui;

import java.util.List;

import com.garnorio.ccpay.request.ApiCallback;

final class ExpiredVoucherListener extends ApiCallback {

	private ExpiredVoucherListFragment fragment;

	ExpiredVoucherListener(
			ExpiredVoucherListFragment expiredVoucherListFragment) {
		fragment = expiredVoucherListFragment;
	}

	public final void onSuccess(Object result) {
		if (!fragment.isFinishing()) {
			List coupons = fragment.expiredLoader.getCoupons();
			fragment.addAll(coupons);
			fragment.notifyDataSetChanged();
			if (10 == coupons.size()) {
				fragment.registerScrollListener();
			}
			if (fragment.isEmpty()) {
				fragment.showMessage("暂无过期代金劵~");
			} else {
				fragment.showContent();
			}
			return;
		}
	}

	public final void onFailure(int code, String message) {
		if (!fragment.isFinishing()) {
			fragment.showEmpty();
		}
	}

	/**
	 * Runs when the request ends, whether it succeeded or failed, and clears expiredLoader.
	 */
	public final void onFinish() {
		fragment.expiredLoader = null;
	}

}
