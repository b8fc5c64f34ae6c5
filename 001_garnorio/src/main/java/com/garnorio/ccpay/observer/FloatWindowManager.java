/*
 * Relays the floating icon's position to every registered FwPositionListener, using a shared,
 * synchronized list without nulls or duplicates. The two notify methods differ only in which
 * callback they call and in their coordinate type: float while the icon moves, int when it
 * auto-hides. The isHide argument arrives at each listener as its last parameter.
 */
package com.garnorio.ccpay.observer;

import java.util.ArrayList;
import java.util.List;

/**
 * 悬浮窗位置分发：浮窗图标/菜单上报位置，跟随图标的浮窗（如剩余游戏时间）监听。
 */
public final class FloatWindowManager {

    private final List<FwPositionListener> listeners = new ArrayList<FwPositionListener>();
    private static FloatWindowManager instance = null;

    public static synchronized FloatWindowManager getInstance() {
        if (instance == null) {
            instance = new FloatWindowManager();
        }
        return instance;
    }

    private FloatWindowManager() {
    }

    public synchronized void addListener(FwPositionListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(FwPositionListener listener) {
        listeners.remove(listener);
    }

    /**
     * 位置变化，通知所有监听
     */
    public void onFWLocationChanged(float x, float y, int width, int height, boolean isHide) {
        // Each notification walks a fresh snapshot, so a listener may register or unregister
        // during the loop without breaking the iteration.
        for (FwPositionListener listener : copyListeners()) {
            listener.onFWLocationChanged(x, y, width, height, isHide);
        }
    }

    /**
     * 自动贴边隐藏，通知所有监听
     */
    public void onAutoHide(int x, int y, int width, int height, boolean isHide) {
        for (FwPositionListener listener : copyListeners()) {
            listener.onAutoHide(x, y, width, height, isHide);
        }
    }

    /**
     * Synchronized on the same monitor as addListener and removeListener, so the copy never sees a
     * half-finished change; the callbacks themselves run unlocked.
     */
    private synchronized List<FwPositionListener> copyListeners() {
        return new ArrayList<FwPositionListener>(listeners);
    }
}
