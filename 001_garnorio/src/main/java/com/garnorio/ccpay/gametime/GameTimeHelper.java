/*
 * Tracks play time for an anti-addiction flow and drives its dialogs. init must run first: it
 * stores the context, builds the main-thread handler and registers for auth changes. syncGameTime
 * first loads the user config, then sends an init report (type 0), and after that sync reports
 * (type 1) carrying mSurplusTime; reportGameEnd sends type 2. Dialogs go through DialogQueue at
 * priority 2 (warning), 3 (remaining time) and 4 (anti-addiction), so only the highest queued one
 * shows. Logout, pause and auth changes stop the one-second Timer and call the callback's
 * onCloseFWRemainGameTime.
 */
package com.garnorio.ccpay.gametime;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;

import com.garnorio.ccpay.observer.AuthListener;
import com.garnorio.ccpay.observer.AuthRefreshManager;
import com.garnorio.ccpay.bean.AuthPopInfo;
import com.garnorio.ccpay.bean.AuthStatus;
import com.garnorio.ccpay.bean.UserAuthInfo;
import com.garnorio.ccpay.dialog.CommonDialog;
import com.garnorio.ccpay.dialog.DialogBuilder;
import com.garnorio.ccpay.dialog.RemainGameTimeDialog;
import com.garnorio.ccpay.request.api.GameTimeReportRequest;
import com.garnorio.ccpay.request.api.UserConfigRequest;
import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.sdk.SDK;
import com.garnorio.ccpay.util.DateUtil2;
import com.garnorio.ccpay.util.Logger;
import com.garnorio.ccpay.j.prefs.TransferPreferences;

import java.util.Timer;

public class GameTimeHelper implements AuthListener {

    /** 定时器还在启用状态*/
    boolean timerRunning = false;
    /** 游戏时间是否初始化*/
    boolean gameTimeInited = false;
    /**
     * Remaining time sent with each type-1 report; init and notifyLogout set it to 0.
     */
    int mSurplusTime;
    /**
     * Reset to 0 each time the timer starts, and on logout.
     */
    int elapsedTime = 0;

    private boolean remainDlgShown = false;
    boolean stopped = false;

    /**
     * Wall-clock millis of the last checkRemainTime call; syncGameTime checks it against today for
     * fatigued users whose app needs auth.
     */
    private long lastTime;
    private Timer mTimer;
    /**
     * Bound to the main looper in init, so work posted to it runs on the UI thread.
     */
    Handler mHandler;
    private boolean mInit;
    protected Context mContext;
    GameTimeListener callback;

    private TimeDisplayUpdater timeUpdater;

    /**
     * These references let dismissWarning and dismissAntiAddiction close the same instance that
     * was put in the queue.
     */
    private CommonDialog warningDialog;
    private CommonDialog antiAddictionDialog;
    private RemainGameTimeDialog remainTimeDialog;

    private volatile static GameTimeHelper instance;

    /**
     * Status read by syncGameTime and checkRemainTime; checkRemainTime dereferences it without a
     * null check, so it must be set before that call.
     */
    AuthStatus remainTimeInfo;
    /**
     * Set by UserConfigCallback. While it is null, syncGameTime loads the config instead of
     * reporting.
     */
    AuthPopInfo userConfig;

    /**
     * Double-checked locking over the volatile field creates a single shared helper.
     */
    public static GameTimeHelper getInstance() {
        if (instance == null) {
            synchronized (GameTimeHelper.class) {
                if (instance == null) {
                    instance = new GameTimeHelper();
                }
            }
        }
        return instance;
    }

    @Override
    public void onAuthStateChanged() {
        Logger.log("SyncGameTimeHelper", "===updateAction===");
        // Stops counting and hides the remaining-time view. refreshQueue then clears the queue if
        // the user is logged out, or otherwise adjusts a queued anti-addiction dialog.
        stopTimer();
        if (callback != null) {
            callback.onCloseFWRemainGameTime();
        }
        DialogQueue.getInstance().refreshQueue();
    }

    public void init(Context context) {
        // mInit is never reset, not even by destroy, so only the first call takes effect.
        if (mInit) return;
        mInit = true;
        mContext = context;

        remainDlgShown = false;
        timerRunning = false;
        gameTimeInited = false;
        mSurplusTime = 0;

        elapsedTime = 0;

        mHandler = new Handler(Looper.getMainLooper());
        timeUpdater = new TimeDisplayUpdater();

        // This helper stays registered with AuthRefreshManager until destroy removes it.
        AuthRefreshManager.getInstance().addListener(this);
    }

    public void setCallback(GameTimeListener callback) {
        // Only the first non-null callback is kept; later calls are ignored.
        if(this.callback == null){
            this.callback = callback;
        }
    }

    public void loadUserConfig(){
        Logger.log("SyncGameTimeHelper", "===loadUserConfig===");
        int appId = SDK.getInstance().getAppId();
        // Needs mContext, so init must have run first. The response is handled by
        // UserConfigCallback.
        new UserConfigRequest(
                mContext,
                appId,
                new UserConfigCallback(this)
        ).send();
    }

    public void initGameTime() {
        gameTimeInited = true;
        Logger.log("SyncGameTimeHelper", "===initGameTime mIsInitGameTime:" + gameTimeInited);
        reportGameTime(0, 0);
    }

    public void syncGameTime() {
        Logger.log("SyncGameTimeHelper", "===syncGameTime mIsInitGameTime:" + gameTimeInited);
        if(!SDK.getInstance().isLogin()){
            return;
        }
        if(userConfig == null){
            loadUserConfig();
            return;
        }
        // On the first sync after login or logout, a type-0 report is sent instead of a sync.
        if (!gameTimeInited || remainTimeInfo == null) {
            initGameTime();
            return;
        }
        // Only a fatigued user whose app needs auth can skip the type-1 report. It is skipped
        // while DateUtil2.isToday holds for lastTime; otherwise lastTime is cleared and the report
        // is sent. Every other case reports.
        if (remainTimeInfo.isFatigued()) {
            if (SDK.getInstance().getEntityAuthBean().isAppAuthNeeded()) {
                if (!DateUtil2.isToday(lastTime)) {
                    lastTime = 0;
                    reportGameTime(1, mSurplusTime);
                }
            } else {
                reportGameTime(1, mSurplusTime);
            }
        } else {
            reportGameTime(1, mSurplusTime);
        }
    }

    public void reportGameEnd() {
        reportGameTime(2, 0);
    }

    public boolean isTimerRunning() {
        return timerRunning;
    }

    /**
     * Full reset for a new session: later syncs start again from initGameTime, and the
     * remaining-time dialog may show again.
     */
    public void notifyLogout() {
        Logger.log("SyncGameTimeHelper", "===notifyLogout===");
        stopTimer();
        if(callback != null){
            callback.onCloseFWRemainGameTime();
        }
        DialogQueue.getInstance().clear();
        remainDlgShown = false;
        timerRunning = false;
        gameTimeInited = false;
        mSurplusTime = 0;
        elapsedTime = 0;
        lastTime = 0;
    }

    /**
     * Pausing stops the timer but keeps the counters and init state, so the next sync goes on with
     * the same mSurplusTime.
     */
    public void notifyOnPause() {
        Logger.log("SyncGameTimeHelper", "===notifyOnPause===");
        stopTimer();
        if(callback != null){
            callback.onCloseFWRemainGameTime();
        }
    }

    public void notifyOnStart() {
        Logger.log("SyncGameTimeHelper", "===notifyOnStart===");
    }

    public void notifyOnStop() {
        Logger.log("SyncGameTimeHelper", "===notifyOnStop===");
        stopped = false;
    }

    public void destroy() {
        notifyLogout();
        AuthRefreshManager.getInstance().removeListener(this);
    }

    public void stopTimer() {
        // The timerRunning check keeps a stopped timer from being cancelled twice. Timer.cancel
        // discards pending ticks, and a cancelled Timer cannot be scheduled again.
        if (mTimer != null && timerRunning) {
            timerRunning = false;
            mTimer.cancel();
        }
    }

    final void startTimer() {
        // Cancels any earlier Timer first so that only one SecondTickTask ticks. The task runs at
        // once and then every 1000 ms on the Timer's own thread.
        stopTimer();
        elapsedTime = 0;
        timerRunning = true;
        mTimer = new Timer();
        mTimer.schedule(new SecondTickTask(this), 0, 1000);
    }

    private void reportGameTime(int type, int surplusTime) {
        int appId = SDK.getInstance().getAppId();
        // Uses the SDK application context, not mContext. GameTimeCallback is given this helper
        // together with the report type.
        new GameTimeReportRequest(SDK.getInstance().getApplication(), appId, surplusTime, type, new GameTimeCallback(this, type)).send();
    }

    public void checkRemainTime(Activity activity) {
        // A warning that is already showing is not rebuilt or queued again.
        if (warningDialog != null && warningDialog.isShowing()) {
            return;
        }
        lastTime = System.currentTimeMillis();
        // Visitors get the warning with a certification choice and underage users get the known
        // dialog. Anyone else gets no dialog, though lastTime is still stamped.
        if (remainTimeInfo.isVisitor()) {
            showWarningDialog(activity);
        } else if (remainTimeInfo.isUnderage()) {
            showKnownDialog(activity);
        }
    }

    private void showWarningDialog(Activity activity) {
        boolean cancelable = true;
        boolean outsideTouch = true;
        // A must-auth status makes the dialog impossible to close with back or an outside tap.
        if (remainTimeInfo.isMustAuth()) {
            cancelable = false;
            outsideTouch = false;
        }
        warningDialog = new DialogBuilder(activity)
                .setTitle(activity.getString(R.string.lion_dlg_warm_prompt))
                .setMessage(remainTimeInfo.msg)
                .setCancelable(cancelable)
                .setTouchOutside(outsideTouch)
                .setShowDivider(true)
                .setNegativeText(activity.getString(R.string.lion_dlg_known))
                .setPositiveText(activity.getString(R.string.lion_dlg_certification))
                .setNegativeListener(new LogoutClickListener(this, activity))
                .setCancelListener(new LogoutCancelListener(this, activity))
                .setPositiveListener(new ConfirmExitClickListener(this, activity))
                .build();

        // Queued at priority 2. If a higher priority is queued, the dialog stays hidden until
        // something calls DialogQueue.showFirst.
        DialogQueue.getInstance().enqueue(new QueuedDialog(2, warningDialog));
        if(DialogQueue.getInstance().isTopPriority(2)) {
            warningDialog.show();
        }
    }

    private void showKnownDialog(Activity activity) {
        // A non-cancelable dialog with a single sure button. It shares the warningDialog field and
        // priority 2 with showWarningDialog, so queuing it replaces any queued warning.
        warningDialog = new DialogBuilder(activity)
                .setTitle(activity.getString(R.string.lion_dlg_warm_prompt))
                .setMessage(remainTimeInfo.msg)
                .setCancelable(false)
                .setShowIcon(true)
                .setNegativeText(activity.getString(R.string.lion_dlg_sure))
                .setPositiveListener(new LogoutConfirmListener(this, activity))
                .build();

        DialogQueue.getInstance().enqueue(new QueuedDialog(2, warningDialog));
        if(DialogQueue.getInstance().isTopPriority(2)) {
            warningDialog.show();
        }
    }

    public void dismissWarning() {
        // The reference is cleared only when the dialog was showing.
        if (warningDialog != null && warningDialog.isShowing()) {
            warningDialog.dismiss();
            warningDialog = null;
        }
    }

    public void showRemainGameTimeDialog(Activity activity, AuthStatus remainTime) {
        Logger.log("SyncGameTimeHelper", "showDlgRemainGameTime");
        // The callback fires on every call, even when the dialog has already been shown.
        if(callback != null){
            callback.onShowFWRemainGameTime();
        }
        // remainDlgShown limits this dialog to one showing until notifyLogout clears the flag.
        if (remainDlgShown) return;
        remainDlgShown = true;
        remainTimeDialog = new RemainGameTimeDialog(activity)
                .setListener(new QueueDialogDismissListener(this))
                .setSurplusTime(remainTime.surplusTime)
                .setTimeFormat(remainTime.msg);

        // Priority 3 ranks above the warning and below the anti-addiction dialog.
        DialogQueue.getInstance().enqueue(new QueuedDialog(3, remainTimeDialog));
        if(DialogQueue.getInstance().isTopPriority(3)) {
            remainTimeDialog.show();
        }
    }

    public void showAntiAddictionDialog(Activity activity, AuthPopInfo userConfig) {
        // The persisted flag is set before the dialog is built, so the dialog shows at most once
        // while that stored flag stays set, even across restarts.
        if (TransferPreferences.getInstance().isAntiAddictionShown()) return;
        TransferPreferences.getInstance().markAntiAddictionShown();

        boolean showClose = false;
        UserAuthInfo entity = SDK.getInstance().getEntityAuthBean();
        // The close control appears only when auth info exists and has not failed.
        if(entity != null && !entity.isUserAuthFailed()){
            showClose = true;
        }

        antiAddictionDialog = new DialogBuilder(activity)
                .setTitle(userConfig.popTitle)
                .setMessage(userConfig.popContent)
                .setGravity(Gravity.START)
                .setShowClose(showClose)
                .setTouchOutside(false)
                .setNegativeText(activity.getString(R.string.lion_dlg_known))
                .setPositiveText(activity.getString(R.string.lion_dlg_certification))
                .setNegativeListener(new DialogClickListener(this))
                .setCancelListener(new DialogCancelListener(this))
                .setPositiveListener(new ContinueClickListener(this, activity))
                .build();

        // Priority 4 is the highest used in this flow, so this dialog shows over any queued
        // warning or remaining-time dialog.
        DialogQueue.getInstance().enqueue(new QueuedDialog(4, antiAddictionDialog));
        if(DialogQueue.getInstance().isTopPriority(4)) {
            antiAddictionDialog.show();
        }
    }

    public void dismissAntiAddiction() {
        if (antiAddictionDialog != null && antiAddictionDialog.isShowing()) {
            antiAddictionDialog.dismiss();
            antiAddictionDialog = null;
        }
    }

    /**
     * Passes each tick's value to the display updater; does nothing before init has created it.
     */
    final void notifyTimeUpdate(int time) {
        if (timeUpdater != null) timeUpdater.update(time);
    }

    /**
     * 格式化时间
     */
    public static String formatTimeWithLabel(String title, int surplusTime) {
        Context application = SDK.getInstance().getApplication();

        // Splits seconds into zero-padded minutes and seconds. E.g. 125 gives "02:05", and 3725
        // gives "62:05" because minutes are never folded into hours. The result is passed with
        // title to String.format on the lion_dlg_remain_game_time string.
        int minute = surplusTime / 60;
        int sec = surplusTime % 60;

        String timeStr = "";
        if (minute >= 10) {
            timeStr += minute;
        } else {
            timeStr += "0" + minute;
        }
        timeStr += ":";
        if (sec >= 10) {
            timeStr += sec;
        } else {
            timeStr += "0" + sec;
        }
        return String.format(application.getString(R.string.lion_dlg_remain_game_time), title, timeStr);
    }

    /**
     * 格式化时间
     */
    public static String formatClock(int surplusTime) {
        // Same padding without a label: 59 gives "00:59" and 600 gives "10:00".
        int minute = surplusTime / 60;
        int sec = surplusTime % 60;

        String timeStr = "";
        if (minute >= 10) {
            timeStr += minute;
        } else {
            timeStr += "0" + minute;
        }
        timeStr += ":";
        if (sec >= 10) {
            timeStr += sec;
        } else {
            timeStr += "0" + sec;
        }
        return timeStr;
    }
}
