package com.garnorio.ccpay.observer;

/**
 * Told by ActivityEventManager when the real-name info in the SDK's UserAuthInfo changed.
 */
public interface AuthVisibilityListener {
    /**
     * 实名信息已更新
     */
    void onAuthInfoChanged();
}
