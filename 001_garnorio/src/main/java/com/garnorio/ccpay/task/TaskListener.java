package com.garnorio.ccpay.task;

public interface TaskListener{
    void onQueued(Task task);
    void onStarted(Task task);
    void onProgress(Task task);
    void onPaused(Task task);
    void onError(Task task, String error);
    void onCompleted(Task task);
    void onCancelled(Task task);
}
