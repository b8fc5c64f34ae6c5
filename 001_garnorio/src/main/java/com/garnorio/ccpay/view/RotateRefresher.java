/*
 * Each run redraws the given RotateIcon and then calls its startRotation method.
 */
package com.garnorio.ccpay.view;

class RotateRefresher implements Runnable {
    final RotateIcon icon;

    RotateRefresher(RotateIcon icon) {
        this.icon = icon;
    }

    @Override
    public void run() {
        icon.invalidate();
        icon.startRotation();
    }
}
