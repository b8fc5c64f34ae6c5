/*
 * Section follow button for a detail page. It first shows the attended flag passed in by the
 * caller. It then asks the server whether the section is already followed and lets
 * PlateDetailAttentionCallback correct the label.
 */
package com.garnorio.ccpay.view.attention;

import android.content.Context;
import android.util.AttributeSet;

import com.garnorio.ccpay.e.b.follow.HasFollowForumSectionRequest;

/**
 * 板块详情中的关注控件，和 {@link AttentionPlateView} 的区别在于，该控件需要首先去确认是否已经关注
 */
public class PlateDetailAttentionView extends AttentionPlateView {

    /**
     * Package-private so the callback can test it; it is null after destroy, which makes the
     * callback skip the UI update.
     */
    HasFollowForumSectionRequest attentionRequest;

    public PlateDetailAttentionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAttentionId(String attentionId, String type, boolean attended) {
        super.setAttentionId(attentionId, type, attended);
        // Runs after super, so attentionId and mType are already set when they go into the query.
        loadAttentionState();
    }

    /**
     * 去确认是否关注了此板块，成功之后会控制此控件的 {@link #refreshAttentionText} 方法进行 UI 刷新，从而显示当前关注状态
     */
    private void loadAttentionState() {
        attentionRequest = new HasFollowForumSectionRequest(getContext(), attentionId, mType, new PlateDetailAttentionCallback(this));
        attentionRequest.execute();
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        attentionRequest = null;
    }
}
