/*
 * Help list screen. loadData asks FaqListRequest for the entries, and HelpLoadCallback appends
 * them to the base class data list that the HelpAdapter displays.
 */
package com.garnorio.ccpay.page;

import android.content.Context;

import com.garnorio.ccpay.adapter.HelpAdapter;
import com.garnorio.ccpay.adapter.ListItemAdapter;
import com.garnorio.ccpay.fragment.base.BaseFooterListFragment;
import com.garnorio.ccpay.api.FaqListRequest;

/**
 * 帮助页
 */
public class HelpFragment extends BaseFooterListFragment {

    @Override
    protected ListItemAdapter createAdapter() {
        // The adapter gets the base list itself, so appendData followed by notifyDataSetChanged
        // refreshes the rows.
        HelpAdapter adapter = new HelpAdapter(activity, getDataList());
        return adapter;
    }

    @Override
    protected void onReleaseListViews() {
    }

    @Override
    protected void loadData(Context context) {
        // super.loadData runs before the request is started.
        super.loadData(context);
        FaqListRequest task = new FaqListRequest(activity, new HelpLoadCallback(this));
        task.start();
    }
}
