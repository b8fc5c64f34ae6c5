/*
 * Shared, synchronized list of UserInfoListener screens, free of nulls and duplicates. notifyClose
 * calls onClose on every screen registered when it is called. A screen stays in the list until it
 * calls removeListener, so one that closes should unregister itself.
 */
package com.garnorio.ccpay.observer;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户信息页面（个人中心、注销申请）的分发：用户退出登录时通知它们关闭。
 */
public final class UserInfoManager {

    private final List<UserInfoListener> listeners = new ArrayList<UserInfoListener>();
    private static UserInfoManager instance = null;

    public static synchronized UserInfoManager getInstance() {
        if (instance == null) {
            instance = new UserInfoManager();
        }
        return instance;
    }

    private UserInfoManager() {
    }

    public synchronized void addListener(UserInfoListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(UserInfoListener listener) {
        listeners.remove(listener);
    }

    /**
     * 用户已退出登录，通知所有监听；监听可在回调中移除自己
     */
    public void notifyClose() {
        List<UserInfoListener> copy;
        synchronized (this) {
            // The snapshot lets a closing screen call removeListener inside onClose without
            // disturbing the loop over the others.
            copy = new ArrayList<UserInfoListener>(listeners);
        }
        for (UserInfoListener listener : copy) {
            listener.onClose();
        }
    }
}
