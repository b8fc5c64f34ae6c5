/*
 * Enforces a daily play-time limit with a counter that ticks once per second. The shared instance
 * needs init first, which supplies the Context and mStore. start runs a Timer whose ticks raise
 * mCount, post reminder toasts to the main looper, and, at the limit, cancel, log out and notify
 * the listener. The count is saved under the caller's key on every tick. hasReachedLimit reloads
 * the stored count into mCount, so calling it before start resumes counting from the stored value.
 */
package com.garnorio.ccpay.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.garnorio.ccsdk.SdkLogoutListener;
import com.garnorio.ccpay.request.api.LogoutRequest;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class PlayTimeTracker {
    private static PlayTimeTracker instance;
    protected Handler handler;
    protected Context mContext;
    protected Calendar calendar;

    protected int mCount;
    protected long lastDay;

    /**
     *  定时器
     */
    protected Timer mTimer;

    /**
     *  保存数据
     */
    protected PlayRecordStore mStore;

    private PlayTimeTracker() {
        this.calendar = Calendar.getInstance();
        this.handler = new Handler(Looper.getMainLooper());
    }

    public void init(Context context) {
        this.mContext = context;
        mStore = new PlayRecordStore(context);
    }

    public static PlayTimeTracker getInstance() {
        synchronized (PlayTimeTracker.class) {
            if (instance == null) {
                instance = new PlayTimeTracker();
            }
        }
        return instance;
    }

    public void start(final String key, final int limit, final int interval, final SdkLogoutListener sdkLogoutListener) {
        // Stops any earlier timer first, so only one counting task runs at a time.
        cancel();
        this.lastDay = getToday();
        this.mTimer = new Timer();
        // The first tick comes after 1000 ms and later ticks every 1000 ms, so mCount counts
        // seconds. The run body executes on the Timer thread and touches the UI only through the
        // main-looper handler.
        this.mTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                Logger.log("schedule---------------------");
                int today = PlayTimeTracker.this.getToday();
                // Reset the counter when a new day starts
                if (PlayTimeTracker.this.lastDay < today) {
                    PlayTimeTracker.this.lastDay = today;
                    PlayTimeTracker.this.mCount = 0;
                }
                PlayTimeTracker.this.mCount++;
                if (PlayTimeTracker.this.mCount < limit) {
                    // This warning fires once, on the tick where 5 remain: with limit 100, that is
                    // the tick that raises mCount to 95. On that tick it takes priority over the
                    // interval reminder.
                    if (limit - PlayTimeTracker.this.mCount == 5) {
                        HandlerUtils.post(PlayTimeTracker.this.handler, new Runnable() {

                            @Override
                            public void run() {
                                ToastUtils.showLongToast(PlayTimeTracker.this.mContext,
                                                         String.format("%s", new Object[] { "玩的太久咯~对眼睛和身体不好~游戏即将自动下线，请休息一下隔天再玩吧~" }));
                            }
                        });
                    } else if (0 == PlayTimeTracker.this.mCount % interval) {
                        HandlerUtils.post(PlayTimeTracker.this.handler, new Runnable() {

                            @Override
                            public void run() {
                                // Hours use integer division on mCount + 1: an mCount of 7199
                                // shows 2, and an mCount of 3600 shows 1.
                                ToastUtils.showLongToast(PlayTimeTracker.this.mContext, String.format("%s", new Object[] { "已经玩了" + ((PlayTimeTracker.this.mCount + 1) / 3600) + "小时咯 ~玩的有点久哦 ~让眼睛休息一下吧~" }));
                            }
                        });
                    }
                } else {
                    // Reached when mCount is at least limit. Cancelling stops later ticks, and the
                    // logout request and the listener run on the main thread.
                    cancel();
                    HandlerUtils.post(PlayTimeTracker.this.handler, new Runnable() {

                        @Override
                        public void run() {
                            PlayTimeTracker.this.logout();
                            if (sdkLogoutListener != null) {
                                sdkLogoutListener.onLoginOut();
                            }
                        }
                    });

                }
                // Runs on every tick, including the final one, so the store keeps the count that
                // triggered logout.
                PlayTimeTracker.this.mStore.saveCount(key, PlayTimeTracker.this.mCount);
            }
        }, 1000, 1000);
    }

    public boolean hasReachedLimit(String key, int limit) {
        this.mCount = this.mStore.getCount(key, 0);
        return this.mCount >= limit;
    }

    // Current date as yyyyMMdd
    protected int getToday() {
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Calendar fields 1, 2 and 5 are YEAR, zero-based MONTH and DAY_OF_MONTH, which gives
        // year*10000 + (month+1)*100 + day.
        return ((calendar.get(1) * 100) + (calendar.get(2) + 1)) * 100 + calendar.get(5);
    }

    public void logout() {
        LogoutRequest logoutRequest = new LogoutRequest(this.mContext, null);
        logoutRequest.execute();
    }

    public void cancel() {
        if (this.mTimer != null) {
            Logger.log("cancel");
            this.mTimer.cancel();
        }
    }
}
