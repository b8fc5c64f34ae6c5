/*
 * On any player error, saves the inner view's position into lastPosition for
 * ResumePositionListener and returns true. Playback restarts only if the context is not a
 * finishing Activity and CommonUtils reports a network connection.
 */
package com.garnorio.ccpay.widget.video;

import android.app.Activity;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.xbfxmedia.player.XBFXAndroidMediaPlayer;

final class VideoErrorListener
  implements XBFXAndroidMediaPlayer.OnErrorListener
{
  private VideoViewEx videoView;

  VideoErrorListener(VideoViewEx paramVideoViewEx){
    videoView = paramVideoViewEx;
  }
  
  @Override
  public final boolean onError(int what, int extra) {
	videoView.lastPosition = videoView.videoView.getCurrentPosition();
    if ((videoView.getContext() instanceof Activity) && (((Activity) videoView.getContext()).isFinishing()))
      return true;
    
    if(CommonUtils.isNetworkConnected(videoView.getContext()))
      videoView.restartPlayback();
    
    return true;
  }
}
