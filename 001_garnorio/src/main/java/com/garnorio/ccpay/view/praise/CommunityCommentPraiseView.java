/*
 * Praise button for one comment, joining the shared praise view to a CommentBean and to the
 * comment praise observer registry. It registers as an observer when built and removes itself on
 * activity destroy. A praise broadcast whose id matches praiseId marks the bean praised, refreshes
 * the count text and selects the view. A comment counts as praised when the bean says so or
 * PraiseStore has a record for the user and id.
 */
package com.garnorio.ccpay.view.praise;

import android.content.Context;
import android.util.AttributeSet;

import com.garnorio.ccpay.bean.CommentBean;
import com.garnorio.ccpay.helper.praise.CommentPraiseObservers;
import com.garnorio.ccpay.helper.praise.PraiseObserver;
import com.garnorio.ccpay.praise.PraiseStore;

/**
 * 评论部分正在赞View
 */
public class CommunityCommentPraiseView extends CommunityPraiseView implements PraiseObserver {

    private CommentBean commentData;

    public CommunityCommentPraiseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        CommentPraiseObservers.getInstance().addObserver(this);
    }

    public void setPraiseData(int praiseCount, String communityId, boolean isParise,
                              CommentBean commentData) {
        // Set before the three-argument call, because that call reads isPraised, which checks this
        // bean.
        this.commentData = commentData;
        setPraiseData(praiseCount, communityId, isParise);
    }

    @Override
    protected boolean isPraised(String praiseId, String userId) {
        return (commentData != null &&
                commentData.hasPraise) || PraiseStore.checkPraised(getContext(), userId, praiseId);
    }

    @Override
    protected void praise(String praiseId, String userId) {
        PraiseStore.markPraised(getContext(), userId, praiseId);
    }

    @Override
    protected void requestPraise() {
        // 如果没有赞。请求赞
        new com.garnorio.ccpay.e.b.forum.SubjectCommentPraiseRequest(getContext(), praiseId, new CommentPraiseCallback(CommunityCommentPraiseView.this)).execute();
    }

    /**
     * 赞的回调
     *
     * @param id
     * @param needSound
     */
    @Override
    public void onPraise(String id, boolean needSound) {
        if (id.equals(praiseId)) {
            if (commentData != null) {
                commentData.hasPraise = true;
                if (!needSound) {
                    // Bumps the bean's count and copies it to the view, so 4 becomes 5, but only
                    // when needSound is false.
                    praiseCount = ++commentData.praiseCount;
                }
            }
            updateText();
            setSelected(true);
        }
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        CommentPraiseObservers.getInstance().removeObserver(this);
    }
}
