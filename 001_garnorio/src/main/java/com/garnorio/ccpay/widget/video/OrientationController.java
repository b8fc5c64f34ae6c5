/*
 * Turns raw sensor angles into orientation requests for the hosting Activity. onOrientationChanged
 * sorts each angle into one of five bands and, if the callback's locks allow it, records a target
 * in mOrientation and posts this Runnable with a one-second delay; run then applies whatever
 * target is stored at that moment. Without a callback, landscape is never allowed and only
 * portrait can be scheduled. The constructor registers with ContextListeners, so on Activity
 * destroy the handler, callback and Activity are dropped and scheduling stops.
 */
package com.garnorio.ccpay.widget.video;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;
import android.view.OrientationEventListener;

import com.garnorio.ccpay.observer.ContextListeners;
import com.garnorio.ccpay.observer.ActivityDestroyListener;
import com.garnorio.ccpay.util.WeakHandler;

public class OrientationController extends OrientationEventListener implements ActivityDestroyListener, Runnable{

    public OrientationController (Context context) {
        super(context);
        if (context instanceof Activity) {
            mActivity = (Activity)context ;
        }
        ContextListeners.getInstance().addListener(context,this);
    }

    public interface OrientationCallback{

        boolean isPortraitLocked();

        boolean isReverseLocked();

        boolean isLandscapeAllowed();
    }

    private Activity mActivity ;
    private OrientationCallback callback ;
    private int mOrientation = 0 ;
    private Handler mHandler = new WeakHandler(this);

    @Override
    public void onOrientationChanged(int iOrientation) {
        // The listener reports -1 when the device lies flat; that value and exactly 0 are both
        // ignored here.
        if (iOrientation <= 0) {
            return;
        }
        //竖屏
        if (iOrientation < 60) {
            if (!isPortraitLocked() && !matchesOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)) {
                scheduleOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        //反向横屏
        else if (iOrientation < 150) {
            if (isLandscapeAllowed() && !isReverseLocked() && !matchesOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE)) {
                scheduleOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
            }
        }
        //反向竖屏
        else if (iOrientation < 240) {
            if (!isPortraitLocked() && !matchesOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)) {
                scheduleOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        //横屏
        else if (iOrientation < 330) {
            if (isLandscapeAllowed() && !isReverseLocked() && !matchesOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)) {
                scheduleOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }else{
            if (!isPortraitLocked() && !matchesOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)) {
                scheduleOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    @Override
    public void disable() {
        super.disable();
        if(mHandler != null){
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null ;
        }
        mActivity = null ;
    }

    /**
     * 延迟1秒后再切换
     * @param orientation 目标方向
     */
    private void scheduleOrientation(int orientation){
        // The target is stored before posting so that run applies it and matchesOrientation stops
        // the same band from being rescheduled on every sensor tick.
        this.mOrientation = orientation ;
        if(mHandler != null)
            mHandler.postDelayed(this,1000);
    }

    public void setCallback(OrientationCallback callback) {
        this.callback = callback;
    }

    private boolean isPortraitLocked() {
        return callback != null && callback.isPortraitLocked();
    }

    private boolean isReverseLocked() {
        return callback != null && callback.isReverseLocked();
    }

    /**
     * Compares against the last scheduled or applied target, not the Activity's real orientation,
     * and is always false while no callback is set.
     */
    private boolean matchesOrientation(int orientation) {
        return callback != null && (orientation == mOrientation);
    }

    private boolean isLandscapeAllowed() {
        return callback != null && callback.isLandscapeAllowed();
    }

    public void handleMessage(Message msg) {

    }

    @Override
    public void run() {
        setRequestedOrientation(mOrientation);
    }

    /**
     * Also records the value in mOrientation, so a manual request is not rescheduled again by the
     * sensor.
     */
    public void setRequestedOrientation(int requestedOrientation){
        if(mActivity != null)
            mActivity.setRequestedOrientation(requestedOrientation);
        mOrientation = requestedOrientation ;
    }

    @Override
    public void onActivityDestroy() {
        if(mHandler != null){
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null ;
        }
        callback = null ;
        mActivity = null ;
    }
}
