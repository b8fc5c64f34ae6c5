/*
 * Lists change-log entries for a user, fetched page by page with OrderListRequest. Each request
 * uses the user id, log type and time stored by setQuery or refresh. The first page goes through
 * ChangeLogFirstPageCallback. Each later page goes through NextPageCallback when the list reaches
 * the bottom.
 */
package com.garnorio.ccpay.changelog;

import android.content.Context;

import com.garnorio.ccpay.adapter.ChangeLogAdapter;
import com.garnorio.ccpay.adapter.ListItemAdapter;
import com.garnorio.ccpay.fragment.base.BaseFooterListFragment;
import com.garnorio.ccpay.fragment.base.NextPageCallback;
import com.garnorio.ccpay.e.b.f.request.OrderListRequest;

public class ChangeLogListFragment extends BaseFooterListFragment {
	private String userId;  //用户ID
	private String logType;	//日志类型
	private String logTime;	//日志时长

	@Override
	protected ListItemAdapter createAdapter() {
		return new ChangeLogAdapter(activity, getDataList());
	}

	@Override
	protected void onReleaseListViews() {

	}

	//滑到底部
	@Override
	protected void onReachBottom() {
		super.onReachBottom();
		// The footer-loading flag stops repeated bottom events from sending another page request
		// while one is pending.
		if (!isFooterLoading()) {
			setFooterLoading(true);
			loadNextPage();
		}
	}

	public void setQuery(String userId, String query, String where) {
		this.userId = userId;
		this.logType = query;
		this.logTime = where;
	}

	/**
	 * Unlike setQuery, keeps the current user id. It empties the list, disables load-more and
	 * shows loading before asking again, so the first-page callback appends to an empty list.
	 */
	public void refresh(String query, String where) {
		this.logType = query;
		this.logTime = where;
		getDataList().clear();
		notifyDataSetChanged();
		disableLoadMore();
		showLoading();
		loadFirstPage();
	}

	@Override
	protected void loadData(Context context) {
		super.loadData(context);
		loadFirstPage();
	}

	/**
	 * Passes getNextPage() as the page, as loadNextPage does. The two differ only in which
	 * callback handles the reply.
	 */
	private void loadFirstPage() {
		OrderListRequest request = new OrderListRequest(
				activity, userId, logType, logTime, getNextPage(),
				new ChangeLogFirstPageCallback(this));
		request.send();
	}

	@Override
	protected void loadNextPage() {
		super.loadNextPage();
		OrderListRequest request = new OrderListRequest(
				activity, userId, logType, logTime, getNextPage(),
				new NextPageCallback(this));
		request.send();
	}
}
