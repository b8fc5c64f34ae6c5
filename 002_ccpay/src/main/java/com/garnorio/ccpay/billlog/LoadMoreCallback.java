/*
 * Appends one more page of orders to BillListFragment and stops scroll loading once a response
 * holds anything other than exactly 10 orders.
 */
package com.garnorio.ccpay.billlog;

import com.garnorio.ccpay.request.ApiCallback;

import java.util.List;

final class LoadMoreCallback extends ApiCallback {
	private BillListFragment fragment;
	
	LoadMoreCallback(BillListFragment fragment) {
		super();
		this.fragment = fragment;
	}
	
	@Override
	public final void onSuccess(Object result) {
		if (!fragment.isFinishing()) {
			List orders = fragment.loadMoreTask.getOrders();
			fragment.addAll(orders);
			fragment.notifyDataSetChanged();
			if(10!=orders.size()){
				fragment.unregisterScrollListener();
			}
		}
	}

	@Override
	public final void onFinish() {
		if(!fragment.isFinishing()){
			fragment.setFooterVisible(false);
		}
		// Cleared even when the fragment is finishing, so onLoadMore can start another request.
		fragment.loadMoreTask = null;
	}
}
