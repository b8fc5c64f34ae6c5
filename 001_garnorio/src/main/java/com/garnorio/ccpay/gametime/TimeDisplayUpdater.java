/*
 * Passes each countdown value to a Handler on the main looper.
 */
package com.garnorio.ccpay.gametime;

import android.os.Handler;
import android.os.Looper;

import com.garnorio.ccpay.observer.RemainGameTimeManager;

/**
 * Hands each countdown value from the timer thread to the main thread, where the remaining-time
 * dialog and floating window are told through RemainGameTimeManager.
 */
class TimeDisplayUpdater {

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    void update(final int time) {
        // One post per value; the Handler runs them in posting order, so the display never shows
        // values out of sequence.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                RemainGameTimeManager.getInstance().onRemainGameTimeCountDown(time);
            }
        });
    }
}
