/*
 * Handles the floor request for CommunitySubjectFloorDetailActivity. It fills the floor fragment
 * from the loader on success, closes the page or shows the empty state on error, and drops the
 * loader when finished.
 */
package com.garnorio.ccpay.app.community;

import com.garnorio.ccpay.model.Comment;
import com.garnorio.ccpay.request.ApiCallback;
import com.garnorio.ccpay.util.ToastUtils;

import java.util.List;

/**
 * 楼层数据回调
 */
final class SubjectFloorCallback extends ApiCallback {
    private CommunitySubjectFloorDetailActivity activity;

    SubjectFloorCallback(CommunitySubjectFloorDetailActivity a) {
        super();
        activity = a;
    }

    @Override
    public final void onSuccess(Object object) {
        super.onSuccess(object);
        if (!activity.isFinishing()) {
            // Any failure while reading or displaying the data is printed and swallowed, so
            // showContent still runs.
            try {
                Comment comment = activity.floorLoader.getInfo();
                List data = activity.floorLoader.getItems();
                activity.floorFragment.setSubjectData(comment, data);
                activity.floorFragment.refreshContent(activity.mContext);
            } catch (Exception e) {
                e.printStackTrace();
            }
            activity.showContent();
        }
    }

    @Override
    public final void onError(int errorCode, String message) {
        super.onError(errorCode, message);
        if (!activity.isFinishing()) {
            // Same 3000 handling as the post detail callback.
            if (3000 == errorCode) {
                ToastUtils.showLongToast(activity.mContext, "该贴由于违反规定已被删除!");
                activity.finish();
                return;
            }
            activity.showEmpty();
        }
    }

    @Override
    public final void onFinish() {
        super.onFinish();
        // Clears the loader reference the activity holds; the activity's release also nulls it.
        activity.floorLoader = null;
    }
}
