/*
 * Fills the floor screen from one response: the comment and its reply list go to floorFragment,
 * and then the loading view is hidden. Error code 3000 shows the lion_toast_community_subject_del
 * toast and closes the activity; other failures show the error view.
 */
package com.garnorio.ccpay.app.community;

import com.garnorio.ccpay.bean.CommentBean;
import com.garnorio.ccpay.bean.result.SubjectFloorResult;
import com.garnorio.ccpay.request.ResponseCallback;
import com.garnorio.ccpay.request.ResultPair;
import com.garnorio.ccpay.util.ToastUtil;
import com.garnorio.pay.sdk.community.R;

import java.util.List;

class SubjectFloorDetailCallback extends ResponseCallback {

    final CommunitySubjectFloorDetailActivity activity;

    SubjectFloorDetailCallback(CommunitySubjectFloorDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object object) {
        super.onSuccess(object);

        // result.second is cast to SubjectFloorResult; any other type throws ClassCastException.
        ResultPair result = (ResultPair) object;

        CommentBean commentBean = ((SubjectFloorResult) result.second).comment;
        List replyList = ((SubjectFloorResult) result.second).replyList;
        // Floor data is set before attachContext so the fragment has it to show.
        activity.floorFragment.setSubjectData(commentBean, replyList);
        activity.floorFragment.attachContext(activity.mContext);
        // Hidden only after the fragment has both its data and its context.
        activity.hideLoadingView();
    }


    @Override
    public void onFailure(int errorCode, String msg) {
        super.onFailure(errorCode, msg);
        if (3000 == errorCode) {
            ToastUtil.showLongToast(activity.mContext, activity.getString(R.string.lion_toast_community_subject_del));
            activity.finish();
        } else {
            activity.showErrorView();
        }
    }
}
