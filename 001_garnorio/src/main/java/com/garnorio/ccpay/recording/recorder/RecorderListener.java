/*
 * Events a recorder reports to its owner. ControllerListener is the implementation the controller
 * supplies.
 */
package com.garnorio.ccpay.recording.recorder;

public interface RecorderListener {
    void onPreStart(String notice);

    void onStarted();

    void onFailed(String reason);

    void onStopped();
}
