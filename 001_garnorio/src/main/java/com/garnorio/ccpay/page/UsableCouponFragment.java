/*
 * Usable coupon list. loadData empties the rows and requests a page through ValidCouponListRequest
 * with UsableCouponCallback. Reaching the bottom fetches the page from getNextPage through
 * NextPageCallback, one request at a time.
 */
package com.garnorio.ccpay.page;

import com.garnorio.ccpay.adapter.CommonUtils;
import android.content.Context;
import android.widget.ListView;

import com.garnorio.ccpay.adapter.ListItemAdapter;
import com.garnorio.ccpay.adapter.UserCouponAdapter;
import com.garnorio.ccpay.fragment.base.BaseFooterListFragment;
import com.garnorio.ccpay.fragment.base.NextPageCallback;
import com.garnorio.ccpay.e.b.f.request.ValidCouponListRequest;

/**
 * 可用优惠券列表页面
 */
public class UsableCouponFragment extends BaseFooterListFragment {
    @Override
    protected final void onReleaseListViews() {
    }

    @Override
    protected void onListViewCreated(ListView listView) {
        super.onListViewCreated(listView);
        // Only the divider height changes, to 7.5 dp; the ListView's own divider drawable stays.
        listView.setDividerHeight(CommonUtils.dpToPx(activity, 7.5f));
    }

    @Override
    protected ListItemAdapter createAdapter() {
        return new UserCouponAdapter(activity, getDataList());
    }

    @Override
    protected void loadData(Context context) {
        // The first page replaces the rows: refresh() after an exchange reloads the list.
        clearData();
        // The adapter is refreshed right after clearing, so the list shows no stale rows while the
        // request runs.
        notifyDataSetChanged();
        ValidCouponListRequest task = new ValidCouponListRequest(context, getNextPage(), new UsableCouponCallback(this));
        task.start();
    }

    @Override
    protected void onReachBottom() {
        super.onReachBottom();
        // The flag blocks a second next-page request until the first one clears it.
        if (!isFooterLoading()) {
            setFooterLoading(true);
            loadNextPage();
        }
    }

    @Override
    protected void loadNextPage() {
        super.loadNextPage();
        ValidCouponListRequest task = new ValidCouponListRequest(activity, getNextPage(), new NextPageCallback(this));
        task.start();
    }
}
