/*
 * Copies video size and sample aspect ratio from the player into the XBFXVideoView on each change,
 * reading the player's getters rather than the callback arguments.
 */
package com.garnorio.ccpay.widget.video;

import com.xbfxmedia.player.IMediaPlayer;
import com.xbfxmedia.player.XBFXAndroidMediaPlayer;

final class VideoSizeListener
  implements XBFXAndroidMediaPlayer.OnVideoSizeChangedListener
{
  private XBFXVideoView videoView;
  
  VideoSizeListener(XBFXVideoView paramXBFXVideoView)
  {
    this.videoView = paramXBFXVideoView;
  }
  
  @Override
  public final void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int width, int height, int sarNum, int sarDen) 
  {
    videoView.videoWidth = iMediaPlayer.getVideoWidth();
    videoView.videoHeight = iMediaPlayer.getVideoHeight();
    videoView.sarNum = iMediaPlayer.getVideoSarNum();
    videoView.sarDen = iMediaPlayer.getVideoSarDen();
    // With a 0 dimension the fields still update, but the render view and layout are left alone.
    if ((videoView.videoWidth != 0) && (videoView.videoHeight != 0))
    {
      if (videoView.renderView != null)
      {
        videoView.renderView.setVideoSize(videoView.videoWidth, videoView.videoHeight);
        videoView.renderView.setVideoSampleAspectRatio(videoView.sarNum, videoView.sarDen);
      }

      // The relayout reaches onMeasure, which tells the controller whether the video is landscape.
      videoView.requestLayout();
    }
  }
}
