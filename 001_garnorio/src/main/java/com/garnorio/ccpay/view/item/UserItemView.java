/*
 * Base for user items that forwards the ResultCallback calls onError and onCancel to a callback
 * set from outside. Subclasses pass progress text through onError before they send requests.
 */
package com.garnorio.ccpay.view.item;

import android.content.Context;
import android.util.AttributeSet;

import com.garnorio.ccpay.callback.ResultCallback;

/**
 * 用户信息条目 View 基类，继承于 {@link NoticeView}，加载提示交给外部设置的回调处理
 */
public class UserItemView extends NoticeView implements ResultCallback {

    /**
     * May be null; both forwarding methods then do nothing. Destroy sets it back to null.
     */
    private ResultCallback loadingAction;

    public UserItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnDlgLoadingAction(ResultCallback action) {
        loadingAction = action;
    }

    @Override
    public void onError(String msg) {
        if (loadingAction != null)
            loadingAction.onError(msg);
    }

    @Override
    public void onCancel() {
        if (loadingAction != null)
            loadingAction.onCancel();
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        loadingAction = null;
    }
}
