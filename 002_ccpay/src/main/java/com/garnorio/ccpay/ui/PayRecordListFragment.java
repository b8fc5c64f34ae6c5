/*
 * Lists pay records. Records handed in through addItems are added to the list when the context is
 * ready. Later pages are fetched by MsgListRequest on scroll, and PayRecordListener appends them.
 * addItems must be called before onContextReady for its items to appear, since records is read
 * only there and is cleared on release.
 */
package com.garnorio.ccpay.ui;

import android.content.Context;

import com.garnorio.ccpay.adapter.ListBaseAdapter;
import com.garnorio.ccpay.adapter.PayRecordAdapter;
import com.garnorio.ccpay.api.MsgListRequest;
import com.garnorio.ccpay.fragment.FooterListFragment;

import java.util.ArrayList;
import java.util.List;

public final class PayRecordListFragment extends FooterListFragment {

	private List records = new ArrayList();
	MsgListRequest loader;

	public final void addItems(List list) {
		records.addAll(list);
	}

	@Override
	protected final ListBaseAdapter createAdapter() {
		return new PayRecordAdapter(context, getDataList());
	}

	protected final void onLoadMore() {
		super.onLoadMore();
		if (loader == null) {
			setFooterVisible(true);
			onScrollIdle();
		}
	}

	protected final void onFragmentResume() {
		super.onFragmentResume();
		// Every resume calls showContent, whatever the list holds.
		showContent();
	}

	protected final void onContextReady(Context context) {
		super.onContextReady(context);
		addAll(records);
		notifyDataSetChanged();
		// Scroll paging starts only when the initial items number exactly 10, a full page.
		if (10 == getDataCount()) {
			registerScrollListener();
		}
		if (isEmpty()) {
			showMessage("暂无消息~");
		} else {
			showContent();
		}
	}

	protected final void onScrollIdle() {
		super.onScrollIdle();
		loader = new MsgListRequest(context, getPage(), new PayRecordListener(
				this));
		loader.send();
	}

	protected final void releaseExtra() {
		loader = null;
		if (records != null) {
			records.clear();
			records = null;
		}
	}

}
