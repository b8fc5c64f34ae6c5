/*
 * Receives the welfare info response for WelfareActivity: on success the AppDetail in the pair's
 * second slot decides whether the rebate tab and its line show, and on failure the tabs show with
 * no rebate page.
 */
package com.garnorio.ccpay.app;

import android.view.View;

import com.garnorio.ccpay.bean.AppDetail;
import com.garnorio.ccpay.request.ResponseCallback;
import com.garnorio.ccpay.request.ResultPair;

class WelfareInfoCallback extends ResponseCallback {

    final WelfareActivity activity;

    WelfareInfoCallback(WelfareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object obj) {
        super.onSuccess(obj);
        ResultPair resultPair = (ResultPair) obj;
        // welfareInfo is stored before setupFragments so later setSelection and onClick calls read
        // the BT flag when mapping tabs.
        activity.welfareInfo = (AppDetail) resultPair.second;
        activity.hideLoadingView();
        activity.tabLayout.setVisibility(View.VISIBLE);
        activity.rebateTab.setVisibility(activity.welfareInfo.isBtGame() ? View.VISIBLE : View.GONE);
        View view = activity.rebateLine;
        int i = activity.welfareInfo.isBtGame() ? View.VISIBLE : View.GONE;
        view.setVisibility(i);
        activity.setupFragments(activity.welfareInfo);
    }

    @Override
    public void onFailure(int i, String msg) {
        super.onFailure(i, msg);
        activity.hideLoadingView();
        activity.tabLayout.setVisibility(View.VISIBLE);
        activity.setupFragments(null);
    }
}
