/*
 * Fills the post detail screen from one response. The comment list and the post go to
 * detailFragment, the title and full-screen flag are set on the activity, and then the loading
 * view is hidden. Error code 3000 closes the screen with a toast; other failures show the error
 * view.
 */
package com.garnorio.ccpay.app.community;

import com.garnorio.ccpay.bean.SubjectDetailBean;
import com.garnorio.ccpay.bean.result.SubjectDetailResult;
import com.garnorio.ccpay.request.ResponseCallback;
import com.garnorio.ccpay.request.ResultPair;
import com.garnorio.ccpay.util.ToastUtil;
import com.garnorio.pay.sdk.community.R;

import java.util.List;

class SubjectDetailCallback extends ResponseCallback {

    final CommunitySubjectDetailActivity activity;

    SubjectDetailCallback(CommunitySubjectDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object object) {
        super.onSuccess(object);
        ResultPair result = (ResultPair) object;

        //获取评论列表
        List replyBeans = ((SubjectDetailResult) result.second).commentList;
        // Replies are added and the context attached before bindSubject, so the post is bound to a
        // fragment that already has its list.
        activity.detailFragment.addReplies(replyBeans, activity.subjectId);
        activity.detailFragment.attachContext(activity.mContext);

        //帖子详情
        SubjectDetailBean subjectDetailBean = ((SubjectDetailResult) result.second).subject;
        activity.detailFragment.bindSubject(subjectDetailBean);
        //设置title
        activity.setTitle(subjectDetailBean.subjectTitle);
        // needFullScreen is true only when mediaType is 2.
        activity.needFullScreen = 2 == subjectDetailBean.mediaType;
        activity.hideLoadingView();
    }


    @Override
    public void onFailure(int errorCode, String msg) {
        super.onFailure(errorCode, msg);
        // Any code other than 3000 shows the error view instead.
        if (3000 == errorCode) {
            ToastUtil.showLongToast(activity.mContext, activity.getString(R.string.lion_toast_community_subject_del));
            activity.finish();
        } else {
            activity.showErrorView();
        }
    }
}
