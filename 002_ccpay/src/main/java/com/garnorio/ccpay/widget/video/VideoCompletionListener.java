/*
 * At the end of playback, marks the VideoViewEx completed and zeroes lastPosition, so a following
 * prepare makes ResumePositionListener skip its seek; a present status layout gets
 * setOnCompletion(true).
 */
package com.garnorio.ccpay.widget.video;

import com.xbfxmedia.player.XBFXAndroidMediaPlayer;

final class VideoCompletionListener
  implements XBFXAndroidMediaPlayer.OnCompletionListener
{
  private VideoViewEx videoView;
  
  VideoCompletionListener(VideoViewEx paramVideoViewEx)
  {
    this.videoView = paramVideoViewEx;
  }
  
  @Override
  public final void onCompletion() {
    this.videoView.completed = true;
    this.videoView.lastPosition = 0;
    VideoViewEx localVideoViewEx = this.videoView;
    if ((localVideoViewEx.statusLayout != null))
  	  localVideoViewEx.statusLayout.setOnCompletion(localVideoViewEx.completed);
  }
}
