/*
 * Follow button for a forum section. It adds the section type, the actual follow and unfollow
 * requests, and a SectionBean whose hasFollow flag is kept in step with the label. It registers
 * with AttentionChangedManager when built, so a change reported elsewhere for the same id updates
 * it too. It unregisters when the activity is destroyed.
 */
package com.garnorio.ccpay.view.attention;

import android.content.Context;
import android.util.AttributeSet;

import com.garnorio.ccpay.bean.SectionBean;
import com.garnorio.ccpay.observer.attention.AttentionChangedManager;
import com.garnorio.ccpay.e.b.follow.FollowForumSectionRequest;
import com.garnorio.ccpay.e.b.follow.CancelFollowForumSectionRequest;
import com.garnorio.pay.sdk.community.R;

/**
 * 关注板块相关的 View
 */
public class AttentionPlateView extends AttentionBasicView {

    protected String mType;

    public AttentionPlateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        AttentionChangedManager.getInstance().addListener(this);
    }

    @Override
    protected String getAddNoticeText() {
        return getResources().getString(R.string.lion_text_community_attention_commit);
    }

    @Override
    protected String getRemoveNoticeText() {
        return getResources().getString(R.string.lion_text_community_attention_cancel_commit);
    }

    @Override
    protected String getShowAttentionText() {
        return getResources().getString(R.string.lion_text_community_attention);
    }

    @Override
    protected String getShowAttentionEdText() {
        return getResources().getString(R.string.lion_text_community_attention_cancel);
    }

    public void setAttentionId(String attentionId, String type, boolean attended) {
        // The base call refreshes the label and installs the click listener; mType is set right
        // after, before any tap can send a request that uses it.
        super.setAttentionId(attentionId, attended);
        this.mType = type;
    }

    private SectionBean plateItemBean;

    /**
     * 设置板块实体对象，关注状态刷新时会同步其关注标记
     */
    public void setEntityCommunityPlateItemBean(SectionBean item) {
        // Set this before setAttentionId, since that call is what first copies the follow state
        // into the bean.
        this.plateItemBean = item;
    }

    @Override
    protected void addAttention() {
        super.addAttention();
        // The super call shows the loading dialog before the request is sent; AttentionAddCallback
        // then routes the reply to onAttentionError.
        new FollowForumSectionRequest(getContext(), attentionId, mType, new AttentionAddCallback(this)).execute();
    }

    @Override
    protected void removeAttention() {
        super.removeAttention();
        new CancelFollowForumSectionRequest(getContext(), attentionId, mType, new AttentionRemoveCallback(this)).execute();
    }

    @Override
    protected void refreshAttentionText(boolean attented) {
        super.refreshAttentionText(attented);
        if (plateItemBean != null) {
            // Every label refresh, including those driven by AttentionChangedManager, writes the
            // same state into the bean.
            plateItemBean.hasFollow = attented;
        }
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        // Dropping the bean stops later refreshes from writing into it after destroy.
        plateItemBean = null;
        AttentionChangedManager.getInstance().removeListener(this);
    }
}
