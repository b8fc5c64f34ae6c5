/*
 * Callback invoked when the user asks to retry a failed load.
 */
package com.garnorio.ccpay.widget;

/**
 * 加载失败点击触发事件
 */
public interface LoadingRetryCallback {

    void onRetry();
}
