/*
 * Timer task whose every run advances GameTimeHelper's counters and posts follow-up work through
 * the helper's handler rather than running it on the timer thread.
 */
package com.garnorio.ccpay.gametime;

import java.util.TimerTask;

/**
 * One-second tick of the game-time countdown, run by GameTimeHelper's Timer. It counts the
 * remaining time down, shows it, resyncs with the server once a minute and reports the game end
 * when the time is used up.
 */
class SecondTickTask extends TimerTask {

    /** 每隔多少秒同步一次游戏时间 */
    private static final int SYNC_PERIOD = 60;

    final GameTimeHelper helper;

    SecondTickTask(GameTimeHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        // Ticks that fire while timerRunning is false do nothing.
        if (!helper.timerRunning) {
            return;
        }
        helper.elapsedTime++;
        if (helper.mSurplusTime > 0) {
            helper.mSurplusTime--;
        }
        helper.notifyTimeUpdate(helper.mSurplusTime);
        // Ending wins over syncing: with 1 second left and elapsed at 59, the next tick reaches 0
        // at 60, so only reportGameEnd is posted.
        if (helper.mSurplusTime <= 0) {
            // 游戏时间用完：停止计时并上报，回调里通知 onGameTimeOver
            helper.stopTimer();
            helper.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    helper.reportGameEnd();
                }
            });
        } else if (helper.elapsedTime % SYNC_PERIOD == 0) {
            // Runs on every 60th elapsed tick, such as 120, while time remains.
            helper.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    helper.syncGameTime();
                }
            });
        }
    }
}
