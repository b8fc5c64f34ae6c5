/*
 * Shared, synchronized list of AuthListener instances with no nulls or duplicates.
 * notifyAuthStateChanged calls onAuthStateChanged on each listener registered at the moment of the
 * call. Only removeListener takes one out, so a listener stays until it removes itself.
 */
package com.garnorio.ccpay.observer;

import java.util.ArrayList;
import java.util.List;

/**
 * 实名认证状态变化分发：认证成功后通知各监听刷新。
 */
public final class AuthRefreshManager {

    private final List<AuthListener> listeners = new ArrayList<AuthListener>();
    private static AuthRefreshManager instance = null;

    public static synchronized AuthRefreshManager getInstance() {
        if (instance == null) {
            instance = new AuthRefreshManager();
        }
        return instance;
    }

    private AuthRefreshManager() {
    }

    public synchronized void addListener(AuthListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(AuthListener listener) {
        listeners.remove(listener);
    }

    /**
     * 通知认证状态已更新；监听可在回调中移除自己
     */
    public void notifyAuthStateChanged() {
        List<AuthListener> copy;
        synchronized (this) {
            // Copying under the lock and notifying outside it lets a callback add or remove
            // listeners safely; such changes take effect from the next notification.
            copy = new ArrayList<AuthListener>(listeners);
        }
        for (AuthListener listener : copy) {
            listener.onAuthStateChanged();
        }
    }
}
