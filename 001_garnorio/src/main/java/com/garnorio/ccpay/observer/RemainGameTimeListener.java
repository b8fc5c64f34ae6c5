/*
 * One callback that receives the remaining time as an int count of seconds.
 */
package com.garnorio.ccpay.observer;

/**
 * Receives the remaining game time, in seconds, once per countdown tick.
 */
public interface RemainGameTimeListener {
    void onRemainGameTimeCountDown(int time);
}
