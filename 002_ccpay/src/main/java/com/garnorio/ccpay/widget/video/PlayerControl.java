/*
 * Operations a media controller needs from a player view: play, pause, seek and progress queries,
 * plus rotation, touch and seek-drag hooks. XBFXVideoView implements it; seek takes a long while
 * duration and position are int.
 */
package com.garnorio.ccpay.widget.video;

import android.view.MotionEvent;

public abstract interface PlayerControl
{
  public abstract void start();
  
  public abstract void pause();
  
  public abstract int getDuration();
  
  public abstract int getCurrentPosition();
  
  public abstract void seekTo(long pos);
  
  public abstract boolean isPlaying();
  
  public abstract int getBufferPercentage();
  
  public abstract boolean canPause();
  
  public abstract boolean exitFullScreen();
  
  public abstract void setVideoRotation(int degree);
  
  public abstract boolean onTouchEventHandled(MotionEvent ev);
  
  public abstract void onSeekDragging();
  
  public abstract void onSeekStopped();
}
