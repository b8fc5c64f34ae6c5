/*
 * Each click flips the controller's screenOff flag and copies the new value into screenOffButton's
 * selected state, keeping the two in step.
 */
package com.garnorio.ccpay.widget.video;

import android.view.View;

final class ToggleClickListener implements View.OnClickListener {
    private MediaController controller;

    ToggleClickListener(MediaController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View v) {
        controller.screenOff = !controller.screenOff;
        controller.screenOffButton.setSelected(controller.screenOff);
    }
}
