/*
 * Receives the outcome of ProjectionHolder.requestProjection: either the projection object or a
 * failure signal.
 */
package com.garnorio.ccpay.recording.recorder;

public interface ProjectionCallback {
    void onProjectionReady(Object projection);

    void onProjectionFailed();
}
