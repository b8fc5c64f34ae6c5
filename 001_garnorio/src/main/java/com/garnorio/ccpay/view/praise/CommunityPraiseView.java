/*
 * Shared base for praise buttons: a clickable TextView that shows a formatted count and is
 * selected once the item is praised. setPraiseData stores the count and id, can record a praise
 * locally, then sets the selected state from isPraised. A click either calls requestPraise or, if
 * the item is already praised, shows a toast. Subclasses supply the check, the local record and
 * the request.
 */
package com.garnorio.ccpay.view.praise;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.garnorio.ccpay.observer.ActivityDestroyListener;
import com.garnorio.ccpay.observer.ContextListeners;
import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.sdk.SDK;
import com.garnorio.ccpay.util.ToastUtil;
import com.garnorio.pay.sdk.community.R;

/**
 * 赞View
 */
public abstract class CommunityPraiseView extends TextView implements ActivityDestroyListener {
    // 后面跟的数字，如[999]
    protected int praiseCount;
    protected String praiseId;
    private String mUserId;

    public CommunityPraiseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ContextListeners.getInstance().addListener(context, CommunityPraiseView.this);
        // Read once here for setPraiseData; performClick asks the SDK again on each click.
        mUserId = SDK.getInstance().getUserId();
        setClickable(true);
    }

    public void setPraiseData(int praiseCount, String communityId, boolean isParise) {
        this.praiseCount = praiseCount;
        this.praiseId = communityId;

        updateText();

        // Recorded before the state check below, so a praise passed in shows as selected at once.
        if (isParise) {
            // 赞一个
            praise(this.praiseId, mUserId);
        }

        // 判断当前状态
        boolean b = isPraised(this.praiseId, mUserId);
        setSelected(b);
    }

    /**
     * 点击赞，赞一个
     */
    protected abstract void praise(String praiseId, String userId);

    /**
     * 更新文本
     */
    protected void updateText() {
        String text = CommonUtils.formatCount(praiseCount);
        setText(text);
    }

    @Override
    public boolean performClick() {
        // The superclass click runs first and its result is returned unchanged; the praise logic
        // only adds to it.
        boolean performClick = super.performClick();

        // 判断当前状态
        boolean b = isPraised(praiseId, SDK.getInstance().getUserId());

        if (!b) {
            requestPraise();
        } else {
            ToastUtil.showShortToast(getContext(), getResources().getString(R.string.lion_toast_community_parse_already));
        }
        return performClick;
    }

    protected abstract boolean isPraised(String praiseId, String userId);

    protected abstract void requestPraise();

    protected boolean isFinishing() {
        return CommonUtils.isActivityFinishing(getContext());
    }

    protected void showToast(String text) {
        // No toast once the activity is finishing.
        if (!isFinishing())
            ToastUtil.showShortToast(getContext(), text);
    }

    @Override
    public void onActivityDestroy() {

    }
}
