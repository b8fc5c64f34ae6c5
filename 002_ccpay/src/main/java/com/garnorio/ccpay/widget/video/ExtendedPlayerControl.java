/*
 * Declares full-screen toggle and query, plus duration, position and seek, for a player view.
 */
package com.garnorio.ccpay.widget.video;

public abstract interface ExtendedPlayerControl
{
  public abstract void toggleFullScreen();
  
  public abstract boolean isFullScreen();
  
  public abstract int getDuration();
  
  public abstract int getCurrentPosition();
  
  public abstract void seekTo(long pos);
}
