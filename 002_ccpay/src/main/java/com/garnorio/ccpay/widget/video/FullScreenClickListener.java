/*
 * Forwards each click on its view to setOnFullScreenClick of the MediaController given at
 * construction.
 */
package com.garnorio.ccpay.widget.video;

import android.view.View;

final class FullScreenClickListener implements View.OnClickListener {
    private MediaController controller;

    FullScreenClickListener(MediaController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View v) {
        controller.setOnFullScreenClick();
    }
}
