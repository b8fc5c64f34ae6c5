/*
 * Once the player is prepared, seeks the VideoViewEx's inner view back to lastPosition, which
 * VideoErrorListener saves and VideoCompletionListener clears; a value of 0 or less means no seek.
 */
package com.garnorio.ccpay.widget.video;

import com.xbfxmedia.player.IMediaPlayer;
import com.xbfxmedia.player.XBFXAndroidMediaPlayer;

final class ResumePositionListener
  implements XBFXAndroidMediaPlayer.OnPreparedListener
{
  private VideoViewEx videoView;
  
  ResumePositionListener(VideoViewEx paramVideoViewEx)
  {
    this.videoView = paramVideoViewEx;
  }
  
  @Override
  public final void onPrepared(IMediaPlayer iMediaPlayer) {
	  if (videoView.lastPosition > 0)
	    videoView.videoView.seekTo(videoView.lastPosition);
	  
  }
}
