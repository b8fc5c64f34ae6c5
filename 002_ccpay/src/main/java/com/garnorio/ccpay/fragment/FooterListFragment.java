/*
 * Adds a hidden footer view to the list when the list is ready. On release the footer is removed
 * and further cleanup is handed to releaseExtra.
 */
package com.garnorio.ccpay.fragment;

import android.widget.ListView;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.util.ToastUtils;
import com.garnorio.ccpay.widget.FooterView;

public abstract class FooterListFragment extends BaseListFragment {

    /**
     * 列表底部
     */
    private FooterView footerView;

    @Override
    public void onListReady(ListView listView) {
        // A new footer is inflated on each view creation. It starts hidden, setFooterVisible
        // toggles it, and that call does nothing after release.
        footerView = (FooterView) CommonUtils.inflateView(activity, ToastUtils.getResourceId(activity, "layout_listview_footerview", "layout"));
        listView.addFooterView(footerView);
        footerView.setVisible(false);
    }

    public final void setFooterVisible(boolean visible) {
        if (footerView != null) footerView.setVisible(visible);
    }

    @Override
    protected final void releaseFooter() {
        // listView is still set here because BaseListFragment calls this before clearing it.
        if (footerView != null && listView != null) {
            listView.removeFooterView(footerView);
        }
        footerView = null;
        releaseExtra();
    }

    protected abstract void releaseExtra();

}
