/*
 * Handles the result of VoucherListFragment's first coupon request. On success it appends the
 * loader's subjects and shows either the list or an empty message; on failure it shows the empty
 * view. It always clears availableLoader when the request ends.
 */
package com.garnorio.ccpay.ui;

import java.util.List;

import com.garnorio.ccpay.request.ApiCallback;

final class AvailableVoucherListener extends ApiCallback {
	private VoucherListFragment fragment;

	AvailableVoucherListener(VoucherListFragment voucherListFragment) {
		fragment = voucherListFragment;
	}

	public final void onSuccess(Object result) {
		if (!fragment.isFinishing()) {
			List subjects = fragment.availableLoader.getSubjects();
			fragment.addAll(subjects);
			fragment.notifyDataSetChanged();
			// Exactly 10 items means a full page came back, so more may exist and scroll paging is
			// turned on; 9 items would leave it off.
			if (10 == subjects.size()) {
				fragment.registerScrollListener();
			}
			if (fragment.isEmpty()) {
				fragment.showMessage("暂无可用代金劵~");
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

	public final void onFinish() {
		fragment.availableLoader = null;
	}
}
