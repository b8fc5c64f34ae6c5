/*
 * A click toggles playback through the controller and then shows the controller, passing 3000 as
 * its timeout.
 */
package com.garnorio.ccpay.widget.video;

import android.view.View;

final class ShowControllerListener implements View.OnClickListener {
    private MediaController controller;

    ShowControllerListener(MediaController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View v) {
        controller.togglePlayback();
        controller.show(3000);
    }
}
