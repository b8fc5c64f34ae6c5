/*
 * Applies the help request result to HelpFragment. Rows are appended, then load-more is enabled,
 * or the empty notice or the content is shown.
 */
package com.garnorio.ccpay.page;

import com.garnorio.ccpay.request.ResponseCallback;
import com.garnorio.ccpay.request.ResultPair;
import com.garnorio.ccpay.util.ToastUtil;
import com.garnorio.pay.sdk.help.R;

import java.util.List;

class HelpLoadCallback extends ResponseCallback {
    final HelpFragment owner;

    HelpLoadCallback(HelpFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object info) {
        ResultPair pair = (ResultPair) info;
        // The second element of the pair holds the list of rows.
        List beans = (List) pair.second;
        owner.appendData(beans);
        owner.notifyDataSetChanged();

        // A full page of 10 rows means more may exist; a shorter page leaves load-more off.
        if (10 == beans.size()) owner.enableLoadMore();
        // Checked after appending, so the notice shows only when the whole list is empty.
        if (owner.isEmpty()) {
            owner.showEmptyMessage(owner.getString(R.string.lion_text_help_notice));
        } else {
            owner.showContent();
        }
    }

    @Override
    public void onFailure(int code, String s) {
        owner.showNetworkError();
        // On failure the error view is shown and the server message appears as a toast.
        ToastUtil.showShortToast(owner.activity, s);
    }
}
