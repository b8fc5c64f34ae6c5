/*
 * Pair of callbacks, one when recording starts and one when it stops.
 */
package com.garnorio.ccpay.observer;

/**
 * Told when screen recording starts and stops.
 */
public interface RecordStateListener {
    void onStartRecord();

    void onStopRecord();
}
