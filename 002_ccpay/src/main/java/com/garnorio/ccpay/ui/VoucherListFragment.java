/*
 * Lists usable coupons page by page. onContextReady sends a ForumSubjectLoader, and its
 * AvailableVoucherListener fills the first page. Each scroll-triggered page is a
 * ValidCouponListRequest handled by PagedVoucherListener. Each listener nulls its own field when
 * its request ends, so a null pagedLoader means no page fetch is running.
 */
package com.garnorio.ccpay.ui;

import android.content.Context;
import android.widget.ListView;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.adapter.CouponAdapter;
import com.garnorio.ccpay.adapter.ListBaseAdapter;
import com.garnorio.ccpay.request.api.loader.ForumSubjectLoader;
import com.garnorio.ccpay.e.b.f.request.ValidCouponListRequest;
import com.garnorio.ccpay.fragment.FooterListFragment;

public final class VoucherListFragment extends FooterListFragment {
	ForumSubjectLoader availableLoader;
	ValidCouponListRequest pagedLoader;

	protected final void onListReady(ListView listView) {
		super.onListReady(listView);
		// Items are spaced by 7.5 dp dividers, converted to pixels.
		listView.setDividerHeight(CommonUtils.dpToPx(context, 7.5f));
	}

	protected final ListBaseAdapter createAdapter() {
		return new CouponAdapter(context, getDataList());
	}

	protected final void onContextReady(Context context) {
		availableLoader = new ForumSubjectLoader(context, getPage(), new AvailableVoucherListener(this));
		availableLoader.send();
	}

	protected final void onLoadMore() {
		super.onLoadMore();
		// The null check keeps repeated load-more events from sending overlapping page requests
		// while the footer is shown.
		if (pagedLoader == null) {
			setFooterVisible(true);
			onScrollIdle();
		}
	}

	protected final void onScrollIdle() {
		super.onScrollIdle();
		pagedLoader = new ValidCouponListRequest(context, getPage(), new PagedVoucherListener(this));
		pagedLoader.send();
	}

	protected final void releaseExtra() {
		availableLoader = null;
		pagedLoader = null;
	}
}
