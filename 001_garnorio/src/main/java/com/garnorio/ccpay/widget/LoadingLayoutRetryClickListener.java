/*
 * Click handler that calls the LoadingLayout's retry action, reading the field on each click and
 * ignoring the click while it is null.
 */
package com.garnorio.ccpay.widget;

import android.view.View;

/**
 * 重试按钮点击事件
 */
class LoadingLayoutRetryClickListener implements View.OnClickListener {

    /**
     * 容器
     */
    final LoadingLayout layout;

    LoadingLayoutRetryClickListener(LoadingLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        if (layout.loadingAction != null) {
            layout.loadingAction.onRetry();
        }
    }
}
