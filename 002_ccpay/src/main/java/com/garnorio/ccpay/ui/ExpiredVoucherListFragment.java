/*
 * Lists expired coupons page by page. onContextReady sends the first ExpiredCouponListRequest, and
 * its ExpiredVoucherListener fills the list and turns on scroll paging after a full page. Later
 * pages come from onScrollIdle and are handled by ExpiredVoucherPagedListener. Each listener nulls
 * its own request field when its request ends, so a non-null pagedLoader means a page fetch is
 * still running.
 */
package com.garnorio.ccpay.ui;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.adapter.CouponAdapter;
import com.garnorio.ccpay.adapter.ListBaseAdapter;
import com.garnorio.ccpay.e.b.f.request.ExpiredCouponListRequest;
import com.garnorio.ccpay.fragment.FooterListFragment;
import com.garnorio.ccpay.util.ToastUtils;

public final class ExpiredVoucherListFragment extends FooterListFragment {

	ExpiredCouponListRequest expiredLoader;
	ExpiredCouponListRequest pagedLoader;

	protected final void onListReady(ListView listView) {
		super.onListReady(listView);
		// The empty 0x0 header gives the list a row before the first coupon, so a divider is drawn
		// above it too.
		View header = new View(context);
		header.setLayoutParams(new AbsListView.LayoutParams(0, 0));
		listView.addHeaderView(header);
		listView.setDivider(getResources().getDrawable(
				ToastUtils.getResourceId(context, "common_basic_bg", "color")));
		// Dividers are 7.5 dp tall, converted to pixels for this context.
		listView.setDividerHeight(CommonUtils.dpToPx(context, 7.5f));
	}

	protected final ListBaseAdapter createAdapter() {
		return new CouponAdapter(context, getDataList());
	}

	protected final void onContextReady(Context context) {
		expiredLoader = new ExpiredCouponListRequest(context, getPage(),
				new ExpiredVoucherListener(this));
		expiredLoader.send();
	}

	protected final void onLoadMore() {
		super.onLoadMore();
		// A null pagedLoader means no page request is running; this keeps repeated load-more
		// events from starting duplicate fetches.
		if (pagedLoader == null) {
			setFooterVisible(true);
			onScrollIdle();
		}
	}

	protected final void onScrollIdle() {
		super.onScrollIdle();
		pagedLoader = new ExpiredCouponListRequest(context, getPage(),
				new ExpiredVoucherPagedListener(this));
		pagedLoader.send();
	}

	protected final void releaseExtra() {
		expiredLoader = null;
		pagedLoader = null;
	}

}
