/*
 * Shows or hides the VideoViewEx status layout's loading indicators from player info codes; every
 * handled code also hides the net-unlinked indicator, and nothing happens without a status layout.
 */
package com.garnorio.ccpay.widget.video;

import com.xbfxmedia.player.XBFXAndroidMediaPlayer;

final class VideoInfoListener
  implements XBFXAndroidMediaPlayer.OnInfoListener
{
  private VideoViewEx videoView;
  
  VideoInfoListener(VideoViewEx paramVideoViewEx)
  {
    this.videoView = paramVideoViewEx;
  }
  
  @Override
  public final boolean onInfo(int what, int extra)
  {
    // Codes other than 3, 700, 701 and 702 are ignored.
    switch (what) {
	      // rendering started / video track lagging
	      case 3:
	      case 700:
	        if ((videoView.statusLayout != null)) {
	        // Rendering start and track lag both end the URL-loading state.
	        videoView.statusLayout.showLoadingUrl(false);
	        videoView.statusLayout.showNetUnlink(false);
	      }
	      break;
	      // buffering started
	      case 701:
		    if ((videoView.statusLayout != null)) {
		    videoView.statusLayout.showLoadingBuffer(true);
		    videoView.statusLayout.showNetUnlink(false);
		  }
		  break;
	      // buffering ended
	      case 702:
	    	if ((videoView.statusLayout != null)) {
			  videoView.statusLayout.showLoadingBuffer(false);
			  videoView.statusLayout.showNetUnlink(false);
			}
		  break;
	      default:
		  break;
    }

    // Returns false for every code, handled or not.
    return false;
  }
}
