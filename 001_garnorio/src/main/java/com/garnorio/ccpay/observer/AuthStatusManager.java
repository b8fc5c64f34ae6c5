/*
 * Shared, synchronized list of PhoneBindListener instances without nulls or duplicates. refresh
 * calls onRefresh on every listener present when it is called, and the listeners stay registered
 * until they call removeListener themselves.
 */
package com.garnorio.ccpay.observer;

import java.util.ArrayList;
import java.util.List;

/**
 * 账号绑定状态分发：手机号换绑到当前账号后通知个人中心刷新。
 */
public final class AuthStatusManager {

    private final List<PhoneBindListener> listeners = new ArrayList<PhoneBindListener>();
    private static AuthStatusManager instance = null;

    public static synchronized AuthStatusManager getInstance() {
        if (instance == null) {
            instance = new AuthStatusManager();
        }
        return instance;
    }

    private AuthStatusManager() {
    }

    public synchronized void addListener(PhoneBindListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(PhoneBindListener listener) {
        listeners.remove(listener);
    }

    /**
     * 触发刷新；监听可在回调中移除自己
     */
    public void refresh() {
        List<PhoneBindListener> copy;
        synchronized (this) {
            // Only the copy is taken under the lock, so onRefresh runs unlocked and a listener may
            // unregister itself there without disturbing this loop.
            copy = new ArrayList<PhoneBindListener>(listeners);
        }
        for (PhoneBindListener listener : copy) {
            listener.onRefresh();
        }
    }
}
