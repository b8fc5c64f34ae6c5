/*
 * Relays recording start and stop to every registered RecordStateListener through a shared,
 * synchronized list without nulls or duplicates. Each notify method walks a snapshot taken by
 * copyListeners, so listeners may add or remove themselves from inside their callback. Nothing
 * enforces that a stop follows a start; listeners receive the calls in whatever order they arrive.
 */
package com.garnorio.ccpay.observer;

import java.util.ArrayList;
import java.util.List;

/**
 * 录屏状态分发：录屏窗口上报开始/结束，浮窗图标监听（显示录制标记）。
 */
public final class RecordStateManager {

    private final List<RecordStateListener> listeners = new ArrayList<RecordStateListener>();
    private static RecordStateManager instance = null;

    public static synchronized RecordStateManager getInstance() {
        if (instance == null) {
            instance = new RecordStateManager();
        }
        return instance;
    }

    private RecordStateManager() {
    }

    public synchronized void addListener(RecordStateListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(RecordStateListener listener) {
        listeners.remove(listener);
    }

    public void onStartRecord() {
        for (RecordStateListener listener : copyListeners()) {
            listener.onStartRecord();
        }
    }

    public void onStopRecord() {
        for (RecordStateListener listener : copyListeners()) {
            listener.onStopRecord();
        }
    }

    /**
     * Taking the copy under the object's lock keeps it consistent with concurrent add and remove
     * calls, while the callbacks run unlocked.
     */
    private synchronized List<RecordStateListener> copyListeners() {
        return new ArrayList<RecordStateListener>(listeners);
    }
}
