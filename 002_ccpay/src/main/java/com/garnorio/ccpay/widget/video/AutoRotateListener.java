/*
 * Turns device tilt readings into requested screen orientations for the Activity it was built
 * with, applying each request one second later through a handler. onOrientationChanged sorts the
 * angle into bands, consults the optional OrientationLockChecker and stores the wanted value in
 * pendingOrientation before posting this object; run then passes that value to
 * setRequestedOrientation. After disable or release the handler and Activity are gone, so requests
 * are only recorded.
 */
package com.garnorio.ccpay.widget.video;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.OrientationEventListener;

import com.garnorio.ccpay.util.WeakHandler;
import com.garnorio.ccpay.observer.ContextListeners;
import com.garnorio.ccpay.observer.Releasable;

/**
 * 自动旋转
 */
public final class AutoRotateListener extends OrientationEventListener
  implements Releasable, Runnable
{
  /**
   * Null when the context is not an Activity, and then run applies nothing.
   */
  private Activity activity;
  /**
   * Set when a request is made rather than when it is applied, so with a lock checker present,
   * repeat readings in the same band do not post again.
   */
  private int pendingOrientation;
  private OrientationLockChecker lockChecker;
  private Handler mHandler;

  public final void handleMessage(Message msg) {
        
  }
	
  public AutoRotateListener(Context paramContext){
    super(paramContext);
	mHandler = new WeakHandler(this);
    if ((paramContext instanceof Activity)) {
  	  activity = ((Activity)paramContext);
    }
    ContextListeners.getInstance().addListener(paramContext, this);
  }

  /**
   * Portrait (1) for 1 to 59, 150 to 239 and 330 up; reverse landscape (8) for 60 to 149 and
   * landscape (0) for 240 to 329, the last two only under a full-screen lock without a portrait
   * lock. Readings of 0 or below, such as the unknown value -1, are ignored; 100 with full-screen
   * locked posts 8.
   */
  public final void onOrientationChanged(int orientation) {
    if (orientation > 0) {
      if (orientation < 60) {
        if ((!isLandscapeLocked()) && (!isOrientationPending(1)))
          requestOrientation(1);
        return;
      }

      if (orientation < 150) {
        if ((isFullScreenLocked()) && (!isPortraitLocked()) && (!isOrientationPending(8)))
          requestOrientation(8);
        return;
      }

      if (orientation < 240) {
        if ((!isLandscapeLocked()) && (!isOrientationPending(1)))
          requestOrientation(1);
        return;
      }

      if (orientation < 330) {
        if ((isFullScreenLocked()) && (!isPortraitLocked()) && (!isOrientationPending(0)))
          requestOrientation(0);
        return;
      }

      if ((!isLandscapeLocked()) && (!isOrientationPending(1)))
        requestOrientation(1);
      return;
    }
  }

  @Override
  public final void disable(){
    super.disable();
    if(mHandler != null){
      mHandler.removeCallbacksAndMessages(null);
      mHandler = null;
    }
    activity = null;
  }

  private void requestOrientation(int paramInt) {
    pendingOrientation = paramInt;
	if(mHandler != null){
      mHandler.postDelayed(this, 1000L);
	}
  }

  public final void setOrientationLockChecker(OrientationLockChecker paramOrientationLockChecker) {
    lockChecker = paramOrientationLockChecker;
  }

  private boolean isLandscapeLocked() {
    if ((lockChecker != null) && (lockChecker.isLandscapeLocked())) {
      return true;
    }
    return false;
  }

  private boolean isPortraitLocked() {
    if ((lockChecker != null) && (lockChecker.isPortraitLocked())) {
      return true;
    }
    return false;
  }

  private boolean isOrientationPending(int paramInt) {
    if (lockChecker != null) {
      if (paramInt == pendingOrientation) {
        return true;
      }
      return false;
    }
    return false;
  }

  private boolean isFullScreenLocked() {
    if ((lockChecker != null) && (lockChecker.isFullScreenLocked())) {
      return true;
    }
    return false;
  }

  @Override
  public final void run() {
    int i = pendingOrientation;
    AutoRotateListener localAutoRotateListener = AutoRotateListener.this;
    if (localAutoRotateListener.activity != null)
      localAutoRotateListener.activity.setRequestedOrientation(i);
    localAutoRotateListener.pendingOrientation = i;
  }

  @Override
  public final void release()
  {
    if(mHandler != null){
      mHandler.removeCallbacksAndMessages(null);
      mHandler = null;
    }
    lockChecker = null;
    activity = null;
  }
}
