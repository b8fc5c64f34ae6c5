/*
 * Lists the user's usable coupons page by page, ten per request. loadData fetches the current page
 * and sets up the first screen, choosing among the load-more footer, the empty text and the
 * content view. Scrolling to the end triggers loadNextPage, which the loadingMore flag guards so
 * only one next-page request runs at a time. Both requests append to the item list owned by
 * BaseListFragment, which the adapter displays.
 */
package com.garnorio.ccpay.fragment;

import com.garnorio.ccpay.adapter.CommonUtils;
import android.content.Context;
import android.widget.ListView;

import com.garnorio.ccpay.adapter.BaseListAdapter;
import com.garnorio.ccpay.adapter.CouponAdapter;
import com.garnorio.ccpay.bean.CouponBean;
import com.garnorio.ccpay.fragment.base.BaseListFragment;
import com.garnorio.ccpay.network.ResponseCallback;
import com.garnorio.ccpay.network.ResultPair;
import com.garnorio.ccpay.network.request.user.coupon.UsableCouponListRequest;
import com.garnorio.pay.sdk.user.R;

import java.util.List;

public class CouponFragment extends BaseListFragment<CouponBean> {

    @Override
    protected BaseListAdapter<CouponBean> createAdapter() {
        return new CouponAdapter(mContext, getItems());
    }

    @Override
    protected final void onReleaseData() {

    }

    @Override
    protected void initListView(ListView listView) {
        super.initListView(listView);
        // Converts 7.5dp into pixels for the gap between coupons.
        listView.setDividerHeight(CommonUtils.dpToPx(mContext, 7.5f));
    }

    @Override
    protected void loadData(Context context) {
        new UsableCouponListRequest(context, getPage(), 10, new ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                // The coupon list arrives in ResultPair.second and is cast without a check.
                List<CouponBean> list = (List<CouponBean>) ((ResultPair) data).second;
                addItems(list);
                notifyDataSetChanged();
                // A full page suggests more may follow. For example, 10 items show the footer and
                // 7 do not. With exactly 10 coupons in total, the next page returns 0 and
                // loadNextPage hides the footer.
                if (10 == list.size()) {
                    showLoadMore();
                }
                // isEmpty checks the accumulated list, not only this page.
                if (isEmpty()) {
                    showEmpty(getString(R.string.lion_text_temporarily_no_use_coupon));
                } else {
                    showContent();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // On failure no items are added, and the load-fail view replaces the loading view.
                showLoadFail();
            }
        }).sendRequest();
    }

    @Override
    protected void onScrollToEnd() {
        super.onScrollToEnd();
        // Scroll-to-end can fire repeatedly. The flag is set before the request and cleared in
        // onFinish, which prevents parallel page requests.
        if (!isLoadingMore()) {
            setLoadingMore(true);
            loadNextPage();
        }
    }

    @Override
    protected void loadNextPage() {
        // super.loadNextPage runs before getPage is read, so the request uses the page number the
        // base class leaves.
        super.loadNextPage();
        new UsableCouponListRequest(mContext, getPage(), 10, new ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                List<CouponBean> list = (List<CouponBean>) ((ResultPair) data).second;
                addItems(list);
                notifyDataSetChanged();
                // A page shorter than 10 is treated as the last one.
                if (10 != list.size()) {
                    hideLoadMore();
                }
            }

            @Override
            public void onFinish() {
                // onFinish clears the flag after success or failure, so a later scroll can try
                // again.
                setLoadingMore(false);
            }
        }).sendRequest();
    }
}
