/*
 * Shared, synchronized list of RemainGameTimeListener instances without nulls or duplicates.
 * onRemainGameTimeCountDown passes the same seconds value unchanged to every listener registered
 * at the moment of the call. The instance is created lazily under the class lock by getInstance.
 */
package com.garnorio.ccpay.observer;

import java.util.ArrayList;
import java.util.List;

/**
 * 剩余游戏时长倒计时分发：剩余时长弹窗和悬浮窗监听。
 */
public final class RemainGameTimeManager {

    private final List<RemainGameTimeListener> listeners = new ArrayList<RemainGameTimeListener>();
    private static RemainGameTimeManager instance = null;

    public static synchronized RemainGameTimeManager getInstance() {
        if (instance == null) {
            instance = new RemainGameTimeManager();
        }
        return instance;
    }

    private RemainGameTimeManager() {
    }

    public synchronized void addListener(RemainGameTimeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(RemainGameTimeListener listener) {
        listeners.remove(listener);
    }

    /**
     * 通知剩余时长（秒）；监听可在回调中移除自己
     */
    public void onRemainGameTimeCountDown(int time) {
        List<RemainGameTimeListener> copy;
        synchronized (this) {
            // Copy under the lock, call outside it: a listener that removes itself on this tick
            // still gets this tick, and one added during the loop first hears the next tick.
            copy = new ArrayList<RemainGameTimeListener>(listeners);
        }
        for (RemainGameTimeListener listener : copy) {
            listener.onRemainGameTimeCountDown(time);
        }
    }
}
