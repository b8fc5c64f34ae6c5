/*
 * Praise button for a subject, joining the shared praise view to a SubjectDetailBean and to the
 * subject praise observer registry. It registers as an observer when built and removes itself on
 * activity destroy. A broadcast whose id matches praiseId marks the bean praised, refreshes the
 * count text and selects the view. A subject counts as praised when the bean says so or
 * PraiseStore.isPraised finds the user and id.
 */
package com.garnorio.ccpay.view.praise;

import android.content.Context;
import android.util.AttributeSet;

import com.garnorio.ccpay.bean.SubjectDetailBean;
import com.garnorio.ccpay.e.b.forum.SubjectPraiseRequest;
import com.garnorio.ccpay.helper.praise.PraiseObserver;
import com.garnorio.ccpay.praise.PraiseStore;
import com.garnorio.ccpay.helper.praise.SubjectPraiseObservers;

/**
 * 赞View
 */
public class CommunitySubjectPraiseView extends CommunityPraiseView implements PraiseObserver {

    private SubjectDetailBean subjectData;

    public CommunitySubjectPraiseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        SubjectPraiseObservers.getInstance().addObserver(this);
    }

    public void setPraiseData(int praiseCount, String communityId, boolean isParise, SubjectDetailBean
            subjectData) {
        // Set before the three-argument call, since that call runs isPraised, which reads this
        // bean.
        this.subjectData = subjectData;
        setPraiseData(praiseCount, communityId, isParise);
    }

    @Override
    protected boolean isPraised(String praiseId, String userId) {
        return (subjectData != null && subjectData.hasPraise)
                || PraiseStore.isPraised(getContext(), userId, praiseId);
    }

    @Override
    protected void praise(String praiseId, String userId) {
        PraiseStore.setPraised(getContext(), userId, praiseId);
    }

    @Override
    protected void requestPraise() {
        // 如果没有赞。请求赞
        new SubjectPraiseRequest(getContext(), praiseId, new SubjectPraiseCallback(CommunitySubjectPraiseView.this)).execute();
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
            if (subjectData != null) {
                subjectData.hasPraise = true;
                if (!needSound) {
                    // The count is bumped only when needSound is false: the bean's count goes up
                    // by one and the view copies it, so 12 becomes 13.
                    praiseCount = ++subjectData.praiseCount;
                }
            }
            updateText();
            setSelected(true);
        }
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        SubjectPraiseObservers.getInstance().removeObserver(this);
    }
}
