/*
 * Takes the plate detail reply, hands its two lists to the notice page, attaches that page and
 * shows the content; on failure it shows the network error view instead.
 */
package com.garnorio.ccpay.page;

import com.garnorio.ccpay.bean.result.PlateDetailResult;
import com.garnorio.ccpay.request.ResponseCallback;
import com.garnorio.ccpay.request.ResultPair;

import java.util.List;

/**
 * Fills the notice page with the posts (plateList) and the pinned notices, then shows the
 * content.
 */
class CommunityPostListCallback extends ResponseCallback {
    final CommunityPlateDetailFragment owner;

    CommunityPostListCallback(CommunityPlateDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object object) {
        super.onSuccess(object);
        ResultPair resultPair = (ResultPair) object;
        List top = ((PlateDetailResult) resultPair.second).plateList;
        List list = ((PlateDetailResult) resultPair.second).subjectList;
        // Data is added before attachContext, so the notice page already holds both lists when it
        // is attached; showContent comes last.
        owner.allFragment.addData(top, list);
        owner.allFragment.attachContext(owner.activity);
        owner.showContent();
    }

    @Override
    public void onFailure(int code, String msg) {
        super.onFailure(code, msg);
        owner.showNetworkError();
    }
}
