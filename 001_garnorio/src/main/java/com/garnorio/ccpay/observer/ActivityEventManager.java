/*
 * Shared, synchronized registry of AuthVisibilityListener views, kept free of nulls and
 * duplicates. onAntiAddictSuccess calls onAuthInfoChanged on every view registered at that moment;
 * only removeListener ever takes a view out. getInstance creates the single instance lazily under
 * the class lock.
 */
package com.garnorio.ccpay.observer;

import java.util.ArrayList;
import java.util.List;

/**
 * 实名信息分发：防沉迷实名提交成功后通知显示姓名、证件号的 View。
 */
public final class ActivityEventManager {

    private final List<AuthVisibilityListener> listeners = new ArrayList<AuthVisibilityListener>();
    private static ActivityEventManager instance = null;

    public static synchronized ActivityEventManager getInstance() {
        if (instance == null) {
            instance = new ActivityEventManager();
        }
        return instance;
    }

    private ActivityEventManager() {
    }

    public synchronized void addListener(AuthVisibilityListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(AuthVisibilityListener listener) {
        listeners.remove(listener);
    }

    /**
     * 实名信息已更新；监听可在回调中移除自己
     */
    public void onAntiAddictSuccess() {
        List<AuthVisibilityListener> copy;
        synchronized (this) {
            // The snapshot is taken under the lock and the callbacks run outside it, so a view
            // removing itself mid-loop causes no ConcurrentModificationException and no other view
            // is skipped; views added during the loop wait for the next call.
            copy = new ArrayList<AuthVisibilityListener>(listeners);
        }
        for (AuthVisibilityListener listener : copy) {
            listener.onAuthInfoChanged();
        }
    }
}
