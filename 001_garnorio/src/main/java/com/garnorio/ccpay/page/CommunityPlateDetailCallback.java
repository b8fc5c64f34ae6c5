/*
 * Handles the reply to the section-detail request that resolves the plate id. It then fills the
 * header, the follow button and the tab queries, and starts the post-list load with that id; on
 * failure it shows the network error view.
 */
package com.garnorio.ccpay.page;

import com.garnorio.ccpay.bean.SectionBean;
import com.garnorio.ccpay.request.ResponseCallback;
import com.garnorio.ccpay.request.ResultPair;

/**
 * 文件描述：板块请求回调类
 */
class CommunityPlateDetailCallback extends ResponseCallback {
    final CommunityPlateDetailFragment owner;

    CommunityPlateDetailCallback(CommunityPlateDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object object) {
        super.onSuccess(object);
        // All updates are skipped once the owner is finishing, so no views or child pages are
        // touched after the screen goes away.
        if (!owner.isFinishing()) {
            ResultPair resultPair = (ResultPair) object;
            SectionBean sectionBean = (SectionBean) resultPair.second;

            // With plateId set, a later loadData on the fragment goes straight to loadPlateDetail
            // instead of repeating this request.
            owner.plateId = sectionBean.sectionId;
            owner.plateItemLayout.setEntityCommunityPlateItemBean(sectionBean);
            owner.plateItemLayout.setTextSize(16.0F, 14.0F);
            owner.attentionView.setAttentionId(owner.plateId, "section_id", false);

            // 要在板块id确定后设置
            owner.allFragment.setQuery(owner.plateId, "");
            owner.videoFragment.setQuery(owner.plateId, "v3-video-new");
            owner.essenceFragment.setQuery(owner.plateId, "v3-recommend-new");

            // This must run last because loadPlateDetail reads owner.plateId, which is only known
            // from this reply.
            owner.loadPlateDetail();
        }
    }

    @Override
    public void onFailure(int code, String msg) {
        super.onFailure(code, msg);
        owner.showNetworkError();
    }
}
