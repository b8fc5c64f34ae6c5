/*
 * Shows bill entries for one app and date range, fetched page by page with OrderListRequest. The
 * first reload starts once the context is ready, and changing the range clears the rows and
 * reloads. Each idle scroll or load-more sends the next page request to LoadMoreCallback.
 */
package com.garnorio.ccpay.billlog;

import android.content.Context;

import com.garnorio.ccpay.adapter.ChangeLogAdapter;
import com.garnorio.ccpay.adapter.ListBaseAdapter;
import com.garnorio.ccpay.e.b.f.request.OrderListRequest;
import com.garnorio.ccpay.fragment.FooterListFragment;

/**
 * 账单明细列表
 *
 */
public final class BillListFragment extends FooterListFragment {

	/**
	 * Sent with every request; setParams must be called before onContextReady, which fires the
	 * first reload using these fields.
	 */
	private String appId;
	private String startDate;
	private String endDate;

	OrderListRequest reloadTask;
	OrderListRequest loadMoreTask;

	@Override
	protected final ListBaseAdapter createAdapter() {
		return new ChangeLogAdapter(context, getDataList());
	}

	@Override
	protected final void onLoadMore() {
		super.onLoadMore();
		// 仅当没有正在进行的加载更多请求时才加载更多
		if (loadMoreTask == null) {
			setFooterVisible(true);
			onScrollIdle();
		}
	}

	public final void setParams(String appId, String startDate, String endDate) {
		this.appId = appId;
		this.startDate = startDate;
		this.endDate = endDate;
	}

	/**
	 * 切换时段
	 * */
	public final void changeDateRange(String startDate, String endDate) {
		this.startDate = startDate;
		this.endDate = endDate;
		getDataList().clear();
		notifyDataSetChanged();
		// The listener is dropped so scrolling cannot page the old range; ReloadCallback registers
		// it again only after a full page.
		unregisterScrollListener();
		showLoading();
		reloadData();
	}

	@Override
	protected final void onContextReady(Context context) {
		super.onContextReady(context);
		reloadData();
	}

	/**
	 * 加载数据
	 */
	private void reloadData() {
		// A reload still in flight is cancelled, so its rows never join the new range's.
		if (reloadTask != null) {
			reloadTask.mCancel = true;
		}
		reloadTask = new OrderListRequest(context,
				appId, startDate, endDate, getPage(), new ReloadCallback(this));
		reloadTask.send();
	}

	@Override
	protected final void onScrollIdle() {
		super.onScrollIdle();
		// The page comes from getPage() and the returned rows are handled by LoadMoreCallback.
		loadMoreTask = new OrderListRequest(context,
				appId, startDate, endDate, getPage(),
				new LoadMoreCallback(this));
		loadMoreTask.send();
	}

	@Override
	protected final void releaseExtra() {
		reloadTask = null;
		loadMoreTask = null;
	}

}
