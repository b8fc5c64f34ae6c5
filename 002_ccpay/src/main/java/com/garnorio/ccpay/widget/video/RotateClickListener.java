/*
 * On click, shows the controller and, when a player control is set, rotates by one step, which
 * XBFXVideoView turns into 90 degrees.
 */
package com.garnorio.ccpay.widget.video;

import android.view.View;

final class RotateClickListener implements View.OnClickListener {
  private MediaController controller;

  RotateClickListener(MediaController controller) {
    this.controller = controller;
  }

  @Override
  public final void onClick(View v){
    controller.show();

    if (controller.playerControl != null)
    	controller.playerControl.setVideoRotation(1);
  }
}
