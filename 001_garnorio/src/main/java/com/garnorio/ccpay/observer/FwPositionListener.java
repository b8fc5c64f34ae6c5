/*
 * Two position callbacks, float coordinates on every move and int coordinates on auto-hide, each
 * with the width, height and hide-tab flag.
 */
package com.garnorio.ccpay.observer;

/**
 * Receives the floating icon's position: on every move and when it auto-hides at an edge.
 */
public interface FwPositionListener {
    void onFWLocationChanged(float fwPostionX, float fwPostionY, int width, int height, boolean isShowHideTab);

    void onAutoHide(int fwPostionX, int fwPostionY, int width, int height, boolean isShowHideTab);
}
