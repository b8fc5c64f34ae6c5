/*
 * Shows the notice list from a single NoticeListRequest made in loadData. The results are appended
 * to the base class's item list, and the request then chooses between the empty view and the
 * content view. A failed request shows the load-fail view and toasts the server message.
 */
package com.garnorio.ccpay.fragment;

import android.content.Context;

import com.garnorio.ccpay.adapter.BaseListAdapter;
import com.garnorio.ccpay.adapter.HelpNoticeAdapter;
import com.garnorio.ccpay.bean.NoticeBean;
import com.garnorio.ccpay.fragment.base.BaseListFragment;
import com.garnorio.ccpay.network.ResponseCallback;
import com.garnorio.ccpay.network.ResultPair;
import com.garnorio.ccpay.network.request.NoticeListRequest;
import com.garnorio.ccpay.utils.ToastUtils;
import com.garnorio.pay.sdk.help.R;

import java.util.List;

public class HelpNoticeFragment extends BaseListFragment<NoticeBean> {

    @Override
    protected BaseListAdapter<NoticeBean> createAdapter() {
        return new HelpNoticeAdapter(mContext, getItems());
    }

    @Override
    protected void onReleaseData() {

    }

    @Override
    protected void loadData(Context context) {
        // The request is built with mContext, not with the context argument.
        super.loadData(context);
        new NoticeListRequest(mContext, new ResponseCallback() {

            @Override
            public void onSuccess(Object data) {
                List<NoticeBean> list = (List<NoticeBean>) ((ResultPair) data).second;
                addItems(list);
                notifyDataSetChanged();
                // Exactly ten notices show the load-more footer. Fewer leave it hidden.
                if (10 == list.size()) {
                    showLoadMore();
                }
                if (isEmpty()) {
                    showEmpty(getString(R.string.lion_text_help_notice));
                } else {
                    showContent();
                }
            }

            @Override
            public void onFailure(int resultCode, String resultMessage) {
                // Shows the load-fail view, then toasts the message the server returned.
                showLoadFail();
                ToastUtils.showToast(mContext, resultMessage);
            }
        }).sendRequest();
    }

}
