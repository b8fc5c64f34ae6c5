/*
 * Handles later pages of available coupons for VoucherListFragment. It appends each page and stops
 * scroll paging once a page has other than 10 items, for example 7.
 */
package com.garnorio.ccpay.ui;

import java.util.List;

import com.garnorio.ccpay.request.ApiCallback;

final class PagedVoucherListener extends ApiCallback {
	private VoucherListFragment fragment;

	PagedVoucherListener(VoucherListFragment voucherListFragment) {
		fragment = voucherListFragment;
	}

	public final void onSuccess(Object result) {
		if (!fragment.isFinishing()) {
			List coupons = fragment.pagedLoader.getCoupons();
			fragment.addAll(coupons);
			fragment.notifyDataSetChanged();
			if (10 != coupons.size()) {
				fragment.unregisterScrollListener();
			}
		}
	}

	public final void onFinish() {
		if (!fragment.isFinishing()) {
			fragment.setFooterVisible(false);
		}
		// Cleared on every finish, success or failure, so onLoadMore can send the next request.
		fragment.pagedLoader = null;
	}
}
