package com.garnorio.ccpay.observer;

/**
 * Told by AuthStatusManager when a phone was bound to the current account.
 */
public interface PhoneBindListener {
    /**
     * 重新加载用户信息
     */
    void onRefresh();
}
