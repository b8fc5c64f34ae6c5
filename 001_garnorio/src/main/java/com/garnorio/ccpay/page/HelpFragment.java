package com.garnorio.ccpay.page;

import android.content.Context;

import com.garnorio.ccpay.adapter.HelpAdapter;
import com.garnorio.ccpay.adapter.ListItemAdapter;
import com.garnorio.ccpay.fragment.base.BaseFooterListFragment;
import com.garnorio.ccpay.request.api.HelpListTask;

/**
 * 帮助页
 */
public class HelpFragment extends BaseFooterListFragment {

    @Override
    protected ListItemAdapter createAdapter() {
        HelpAdapter adapter = new HelpAdapter(activity, getDataList());
        return adapter;
    }

    @Override
    protected void onReleaseListViews() {
    }

    @Override
    protected void loadData(Context context) {
        super.loadData(context);
        HelpListTask task = new HelpListTask(activity, new HelpLoadCallback(this));
        task.start();
    }
}
