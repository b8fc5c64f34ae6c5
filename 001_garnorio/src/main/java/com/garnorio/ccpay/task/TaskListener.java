/*
 * Callbacks for a PrioritizedTask's life: queued, started, progress, paused, error with a message,
 * completed and cancelled.
 */
package com.garnorio.ccpay.task;

import com.garnorio.ccpay.request.PrioritizedTask;

public interface TaskListener{
    void onQueued(PrioritizedTask task);
    void onStarted(PrioritizedTask task);
    void onProgress(PrioritizedTask task);
    void onPaused(PrioritizedTask task);
    void onError(PrioritizedTask task, String error);
    void onCompleted(PrioritizedTask task);
    void onCancelled(PrioritizedTask task);
}
