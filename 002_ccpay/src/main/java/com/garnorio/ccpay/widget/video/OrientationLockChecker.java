/*
 * Tells AutoRotateListener which orientations are locked before it requests a rotation.
 */
package com.garnorio.ccpay.widget.video;

public abstract interface OrientationLockChecker
{
  public abstract boolean isPortraitLocked();
  
  public abstract boolean isLandscapeLocked();
  
  public abstract boolean isFullScreenLocked();
}
