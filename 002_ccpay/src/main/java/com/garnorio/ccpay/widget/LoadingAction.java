package com.garnorio.ccpay.widget;

/**
 * 用于在加载失败时触发回调
 *
 */
public interface LoadingAction {

    /**
     * 加载失败,将执行重试动作
     */
    public void onRetry();
}
