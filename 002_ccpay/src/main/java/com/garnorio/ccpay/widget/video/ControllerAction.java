/*
 * Gives outside code show, hide, enable and timed-show access to a VideoViewEx's media controller.
 * Each call reads the mediaController field at call time and does nothing while it is null, so
 * calls made before a controller is attached are ignored.
 */
package com.garnorio.ccpay.widget.video;

public final class ControllerAction
{
  final VideoViewEx videoView;
  
  public final void setControllerVisible(boolean b)
  {
    if (this.videoView.mediaController != null) {
      if (b) {
        this.videoView.mediaController.show();
      }else{
	    this.videoView.mediaController.hide();
      }
    }
  }
  
  public final void setControllerEnabled(boolean b)
  {
    if (this.videoView.mediaController != null)
      this.videoView.mediaController.setEnabled(b);
  }
  
  /**
   * Shows the controller for the given time in ms; 0 keeps it up until hidden.
   */
  public final void showControllerFor(int duration)
  {
    if (this.videoView.mediaController != null)
      this.videoView.mediaController.show(duration);
  }
  
  ControllerAction(VideoViewEx paramVideoViewEx)
  {
    this.videoView = paramVideoViewEx;
  }
}
