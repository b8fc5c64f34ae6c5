/*
 * Receives the result of the plate's post list request. On success it hands notices and posts from
 * the activity's plateListTask to the all-posts fragment and shows content; on error it shows the
 * empty state.
 */
package com.garnorio.ccpay.app.community;

import com.garnorio.ccpay.request.ApiCallback;

import java.util.List;

/**
 * 板块内容列表回调
 */
final class PlateDataCallback extends ApiCallback {
    private CommunityPlateDetalActivity activity;

    PlateDataCallback(CommunityPlateDetalActivity a) {
        super();
        activity = a;
    }

    @Override
    public final void onSuccess(Object object) {
        super.onSuccess(object);
        // View updates are skipped once the activity is finishing.
        if (!activity.isFinishing()) {
            // 公告数据
            List notices = activity.plateListTask.getNotices();
            // 列表数据
            List data = activity.plateListTask.getPosts();
            activity.allFragment.addNotices(notices, data);
            activity.allFragment.refreshContent(activity.mContext);
            activity.showContent();
        }

    }

    @Override
    public final void onError(int errorCode, String message) {
        super.onError(errorCode, message);
        if (!activity.isFinishing()) {
            activity.showEmpty();
        }
    }

    @Override
    public final void onFinish() {
        // Not guarded by isFinishing, unlike the other two handlers, so the activity is notified
        // even while finishing.
        super.onFinish();
        activity.onPlateListFinish();
    }
}
