/*
 * Receives the section detail response for CommunityPlateDetailActivity. It sets the title,
 * header, follow button and three list fragments from the section data, then asks the activity to
 * load further info. A failure shows the activity's error view.
 */
package com.garnorio.ccpay.app.community;

import com.garnorio.ccpay.bean.SectionBean;
import com.garnorio.ccpay.request.ResponseCallback;
import com.garnorio.ccpay.request.ResultPair;

class PlateDetailCallback extends ResponseCallback {

    final CommunityPlateDetailActivity activity;

    PlateDetailCallback(CommunityPlateDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object object) {
        super.onSuccess(object);
        // Skipped once the activity is finishing, so the views of a closing screen are not filled.
        if (!activity.isFinishing()) {
            ResultPair result = (ResultPair) object;
            SectionBean data = (SectionBean) result.second;

            // 保存板块Id
            activity.setTitle(data.sectionName);
            // plateId is stored first because the follow button and all three setQuery calls read
            // it.
            activity.plateId = data.sectionId;

            // 设置板块信息
            activity.plateItemLayout.setEntityCommunityPlateItemBean(data);
            // 设置字体大小
            activity.plateItemLayout.setTextSize(16, 14);
            // 设置关注按钮
            activity.attentionView.setAttentionId(activity.plateId, "section_id", false);

            // 设置列表参数
            activity.allFragment.setQuery(activity.plateId, "");
            // 视频
            activity.videoFragment.setQuery(activity.plateId, "v3-video-new");
            // 精华
            activity.essenceFragment.setQuery(activity.plateId, "v3-recommend-new");

            // Called last, after every fragment has its query.
            activity.loadPlateInfo();
        }
    }


    @Override
    public void onFailure(int errorCode, String msg) {
        super.onFailure(errorCode, msg);
        activity.showErrorView();
    }
}
