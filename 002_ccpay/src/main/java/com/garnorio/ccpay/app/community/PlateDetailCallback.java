/*
 * Handles the plate info request. On success it copies the plate's name and id onto the activity
 * and configures the header, follow button, the three post fragments and the download bar. It then
 * starts the post list load.
 */
package com.garnorio.ccpay.app.community;

import com.garnorio.ccpay.model.CommunityPlateBean;
import com.garnorio.ccpay.request.ApiCallback;

/**
 * 板块详细信息回调
 */
final class PlateDetailCallback extends ApiCallback {
    private CommunityPlateDetalActivity activity;

    PlateDetailCallback(CommunityPlateDetalActivity a) {
        super();
        activity = a;
    }

    @Override
    public final void onSuccess(Object object) {
        super.onSuccess(object);
        if (!activity.isFinishing()) {
            CommunityPlateBean plateItem = activity.plateInfoTask.getInfo();
            activity.setTitle(plateItem.plateName);
            // sectionId must be stored before the lines below, which all pass it on; the post list
            // is requested only after this request succeeds.
            activity.sectionId = plateItem.plateId;
            activity.plateItemLayout.setEntityCommunityPlateItemBean(plateItem, true);
            activity.plateItemLayout.setTextSize(16.0F, 14.0F);
            // 关注
            activity.attentionView.setAttentionId(activity.sectionId, "section_id", false);
            // The three fragments share the section id and differ only in the second argument.
            activity.allFragment.setParams(activity.sectionId, "");
            activity.videoFragment.setParams(activity.sectionId, "v3-video-new");
            activity.essenceFragment.setParams(activity.sectionId, "v3-recommend-new");
            // 下载
            activity.downloadLayout.setEntitySimpleAppInfoBean(activity.plateInfoTask.getAppInfo());
            // 再发送数据加载任务
            activity.loadPostList();
        }
    }

    @Override
    public final void onError(int errorCode, String message) {
        super.onError(errorCode, message);
        if (!activity.isFinishing()) {
            activity.showEmpty();
        }
    }
}
