package com.garnorio.ccpay.observer;

/**
 * Told by UserInfoManager when the user whose info a screen shows has logged out.
 */
public interface UserInfoListener {
    /**
     * 关闭页面
     */
    void onClose();
}
