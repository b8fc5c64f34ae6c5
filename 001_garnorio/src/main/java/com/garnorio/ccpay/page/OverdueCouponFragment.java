/*
 * Expired coupon list. The first load and each next page both go through ExpiredCouponListRequest
 * with the page from getNextPage. The first load uses OverdueCouponCallback and later pages use
 * NextPageCallback, one at a time, guarded by the footer-loading flag. Coupons are separated by a
 * 7.5 dp divider in the page background colour.
 */
package com.garnorio.ccpay.page;

import com.garnorio.ccpay.adapter.CommonUtils;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.garnorio.ccpay.adapter.ListItemAdapter;
import com.garnorio.ccpay.adapter.UserCouponAdapter;
import com.garnorio.ccpay.fragment.base.BaseFooterListFragment;
import com.garnorio.ccpay.fragment.base.NextPageCallback;
import com.garnorio.ccpay.e.b.f.request.ExpiredCouponListRequest;
import com.garnorio.pay.sdk.user.R;

/**
 * 过期优惠券列表页面
 */
public class OverdueCouponFragment extends BaseFooterListFragment {
    @Override
    protected void onReleaseListViews() {
    }

    @Override
    protected void onListViewCreated(ListView listView) {
        super.onListViewCreated(listView);
        // A zero-size header makes the ListView draw a divider above the first coupon as well, so
        // it gets the same gap as the others.
        View headerView = new View(activity);
        headerView.setLayoutParams(new AbsListView.LayoutParams(0, 0));
        listView.addHeaderView(headerView);
        // A colour resource loaded as a drawable fills the gap between coupons.
        Drawable divider = getResources().getDrawable(R.color.lion_common_basic_bg);
        listView.setDivider(divider);
        listView.setDividerHeight(CommonUtils.dpToPx(activity, 7.5f));
    }

    @Override
    protected ListItemAdapter createAdapter() {
        return new UserCouponAdapter(activity, getDataList());
    }

    @Override
    protected void loadData(Context context) {
        // Unlike the usable coupon list, the base loadData is not called and rows are not cleared
        // before loading.
        ExpiredCouponListRequest task = new ExpiredCouponListRequest(context, getNextPage(), new OverdueCouponCallback(this));
        task.start();
    }

    @Override
    protected void onReachBottom() {
        super.onReachBottom();
        // The footer-loading flag stops repeated bottom hits from starting overlapping next-page
        // requests.
        if (!isFooterLoading()) {
            setFooterLoading(true);
            loadNextPage();
        }
    }

    @Override
    protected void loadNextPage() {
        super.loadNextPage();
        ExpiredCouponListRequest task = new ExpiredCouponListRequest(activity, getNextPage(), new NextPageCallback(this));
        task.start();
    }
}
