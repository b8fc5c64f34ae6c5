/*
 * Process-wide singleton that counts foreground play time in seconds and stores it through
 * PlayTimeStore. init snapshots the previously stored play time, registers itself for Activity
 * lifecycle callbacks and sets up the crash handler. Each resume starts a one-second Timer that
 * increments mRunTime and saves it, and each pause cancels it, so the count grows only while an
 * Activity is resumed.
 */
package com.garnorio.ccpay.sdk;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.garnorio.ccpay.request.api.PlayTimeStore;
import com.garnorio.ccpay.util.CrashHandler;
import com.garnorio.ccpay.util.Logger;

import java.util.Timer;
import java.util.TimerTask;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class PluginUtils implements Application.ActivityLifecycleCallbacks {

    private static PluginUtils mSdk;
    private long mPrePlayTime;

    private PluginUtils() {
    }

    /**
     * Lazy creation is guarded by the class lock, so concurrent first calls get the same instance.
     */
    public static PluginUtils getIns() {
        synchronized (PluginUtils.class) {
            if (mSdk == null) {
                mSdk = new PluginUtils();
            }
        }

        return mSdk;
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void init(Application app) {
        // 统计游玩时长
        postLog(app);
        app.registerActivityLifecycleCallbacks(this);

        setupExceptionHandler(app);

        // The counter restarts at zero on every init.
        mRunTime = 0;
    }

    public void onResume(Activity activity) {
        Logger.log("onActivityResumed");
        Logger.log("mTimer:" + mTimer);
        // Cancelling any running timer first keeps exactly one ticking, for example when two
        // resumes arrive without a pause between them.
        onPause(activity);
        mTimer = new Timer(false);
        // With zero initial delay the first tick fires immediately, so a resume adds one second at
        // once and then one more every 1000 ms on the timer thread.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mRunTime++;
                Logger.log("mRunTime:" + mRunTime);
                PlayTimeStore.updateRunTime(activity, mRunTime);
            }
        }, 0L, 1000);
    }

    public void onPause(Activity activity) {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * Copies the stored play time into the stored run time and keeps it for the second postLog
     * overload.
     */
    public void postLog(Context ctx) {
        // 统计游玩时长
        mPrePlayTime = PlayTimeStore.getPlayTime(ctx);
        PlayTimeStore.saveRunTime(ctx, mPrePlayTime);
    }

    public void postLog(Context ctx, final String packet) {
        PlayTimeStore.postPlayLog(ctx, packet);
        // After posting the packet, the stored run time is reset to the snapshot taken in the
        // single-argument postLog.
        PlayTimeStore.saveRunTime(ctx, mPrePlayTime);
    }

    //SDK 异常处理
    private void setupExceptionHandler(Context app) {
        //SDK 异常处理
        CrashHandler ch = CrashHandler.getInstance();
        ch.init(app);
        ch.reportCachedExceptions();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (!mInitActivity) {
            mInitActivity = true;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        onResume(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        onPause(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    long mRunTime;
    private Timer mTimer;
    private boolean mInitActivity;

    /**
     * Saves the count as it stands; the timer is left as it is.
     */
    public void onDestroy(Activity ctx) {
        PlayTimeStore.saveRunTime(ctx, mRunTime);
    }
}
