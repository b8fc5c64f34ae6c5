/*
 * Receives the first page for the section screen, a list of sections plus a list of posts. It
 * hands both to the all-posts fragment before hiding the loading view; a failure shows the error
 * view.
 */
package com.garnorio.ccpay.app.community;

import com.garnorio.ccpay.bean.result.PlateDetailResult;
import com.garnorio.ccpay.request.ResponseCallback;
import com.garnorio.ccpay.request.ResultPair;

import java.util.List;

class PlateListCallback extends ResponseCallback {

    final CommunityPlateDetailActivity activity;

    PlateListCallback(CommunityPlateDetailActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onSuccess(Object object) {
        super.onSuccess(object);
        // 设置数据
        ResultPair result = (ResultPair) object;

        // 板块列表数据
        List plateList = ((PlateDetailResult) result.second).plateList;
        // 板块帖子List
        List subjectDetalsList = ((PlateDetailResult) result.second).subjectList;
        // Only allFragment gets the first page here. Data is set before attachContext so the
        // fragment has it to show.
        activity.allFragment.addData(plateList, subjectDetalsList);
        activity.allFragment.attachContext(activity.mContext);
        // The loading view is hidden only after the fragment has both its data and its context.
        activity.hideLoadingView();
    }


    @Override
    public void onFailure(int errorCode, String msg) {
        super.onFailure(errorCode, msg);
        activity.showErrorView();
    }
}
