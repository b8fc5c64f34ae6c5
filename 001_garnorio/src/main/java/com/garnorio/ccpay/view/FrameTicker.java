/*
 * Each run advances VipImageView's frame counter and calls startFrameTicker, which posts the next
 * tick.
 */
package com.garnorio.ccpay.view;

class FrameTicker implements Runnable {
    final VipImageView view;

    FrameTicker(VipImageView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.frameIndex++;
        view.startFrameTicker();

    }
}
