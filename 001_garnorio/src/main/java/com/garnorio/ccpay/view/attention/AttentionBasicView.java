/*
 * A text view that toggles a follow state when tapped. onClick disables clicks and calls
 * addAttention or removeAttention; in this class those only show a loading dialog, and subclasses
 * extend them to send the request. The response path ends in onAttentionError, which closes the
 * dialog and restores clicks. onAttentionAdded and onAttentionRemoved update the label only when
 * the notified id matches this view's id. The view registers with ContextListeners, so activity
 * destroy closes any open dialog.
 */
package com.garnorio.ccpay.view.attention;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.garnorio.ccpay.dialog.LoadingDialog;
import com.garnorio.ccpay.observer.ActivityDestroyListener;
import com.garnorio.ccpay.observer.ContextListeners;
import com.garnorio.ccpay.observer.attention.OnAttentionChangedListener;
import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.util.ToastUtil;

/**
 * 关注相关 View 抽象基类，负责 UI 的显示和交互
 */
public abstract class AttentionBasicView extends TextView implements OnClickListener, OnAttentionChangedListener, ActivityDestroyListener {

    protected String attentionId;
    /**
     * Current follow state; onClick uses it to choose between remove and add, and every
     * refreshAttentionText call rewrites it.
     */
    private boolean attended;

    private LoadingDialog noticeDialog;

    public AttentionBasicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ContextListeners.getInstance().addListener(context, this);
    }

    public void setAttentionId(String attentionId, boolean attended) {
        this.attentionId = attentionId;
        this.attended = attended;
        refreshAttentionText(attended);
        // The click listener is installed only here, so the view has no click handler until an id
        // has been set.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Blocks repeat taps while a request is in flight; in this class only onAttentionError
        // sets clickable back to true.
        setClickable(false);
        if (attended)
            removeAttention();
        else
            addAttention();
    }

    protected abstract String getAddNoticeText();

    protected abstract String getRemoveNoticeText();

    protected abstract String getShowAttentionText();

    protected abstract String getShowAttentionEdText();

    protected void addAttention() {
        showNotice(getAddNoticeText());
    }

    protected void removeAttention() {
        showNotice(getRemoveNoticeText());
    }

    protected boolean checkLogin() {
        return CommonUtils.isActivityFinishing(getContext());
    }

    protected void refreshAttentionText(boolean attended) {
        this.attended = attended;
        if (attended)
            setText(getShowAttentionEdText());
        else
            setText(getShowAttentionText());
    }

    private void showNotice(String notice) {
        // Any earlier dialog is closed first, so this view holds and shows at most one at a time.
        dismissNotice();
        noticeDialog = new LoadingDialog(getContext(), notice);
        noticeDialog.show();
    }

    void dismissNotice() {
        if (noticeDialog != null) {
            noticeDialog.dismiss();
            noticeDialog = null;
        }
    }

    protected void onAttentionError(String errorText) {
        // Nothing happens when checkLogin() returns true: the dialog stays open and the view stays
        // unclickable.
        if (!checkLogin()) {
            dismissNotice();
            ToastUtil.showLongToast(getContext(), errorText);
            setClickable(true);
        }
    }

    @Override
    public void onAttentionAdded(String attentionId) {
        // The incoming id must be non-null, because equals is called on it rather than on the
        // stored id.
        if (attentionId.equals(this.attentionId))
            refreshAttentionText(true);
    }

    @Override
    public void onAttentionRemoved(String attentionId) {
        if (attentionId.equals(this.attentionId))
            refreshAttentionText(false);
    }

    @Override
    public void onActivityDestroy() {
        dismissNotice();
    }
}
